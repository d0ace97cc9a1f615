package www.weibaoan.com;

/** Test support: the app started by the launcher's device against the API stand-in, or logged in as a seeded user. */
public final class JobSupport {
    private JobSupport() {
    }

    public static Launcher start() throws Exception {
        Launcher.prepare();
        Launcher host = new Launcher();
        host.quiet = 200;
        host.boot();
        return host;
    }

    /** Logs in through the login screen; the seeded users' password is 123456. */
    public static Launcher loggedIn(String mobile) throws Exception {
        Launcher host = start();
        host.exec("type edt_user_name " + mobile);
        host.exec("type edt_user_pwd 123456");
        host.exec("click btn_login");
        return host;
    }
}
