/*
 * Builds the app's home screen: an image carousel fed from a fixed list of picture addresses, an
 * action bar with logo and title, and click handlers that open the alarm screen or ask the host
 * activity to swap in another fragment. The nested contacts fragment loads a company contact list
 * page by page. Each POST carries the stored user id, the page number and an optional name filter.
 * The JSON reply becomes Contacts objects that either replace or extend the adapter's data.
 * Pull-down, pull-up and search set page and isFirst before calling https, and the response
 * callback reads isFirst to choose between replacing and appending.
 */
package www.weibaoan.com.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.PersonalInformationActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.adapter.ContactPersonAdapter;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.bean.Contacts;
import www.weibaoan.com.module.alarm.AlarmActivity;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.MyPagerGalleryView;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

public class CommonMainFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.my_gallery_view)
    private MyPagerGalleryView my_gallery_view;
    @ViewInject(R.id.ovalLayout)
    private LinearLayout ovalLayout;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    /**
     * Drawable ids handed to the carousel's start call together with ovalLayout, alongside the
     * image list.
     */
    private static int IMAGE_FOCUSED = R.mipmap.icon_page_foused;
    private static int IMAGE_UNFOCUSED = R.mipmap.icon_page_unfoused;
    private List<String> images=new ArrayList<>();
    String[] pics=new String[]{"http://docs.ebdoor.com/image/productimage/0/2749/27497702_1.jpg","http://docs.ebdoor.com/Image/ProductImage/0/2780/27808363_1.jpg","http://static.wealink.com/photo/company_album/2/58/3/u3w29ona6mbjsu22750x560.jpg"};
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ViewUtils.inject then fills the @ViewInject fields and binds
        // the @OnClick methods from this view, so those fields are null until this runs.
        View convertView = inflater.inflate(R.layout.fragment_main_common, null);
        ViewUtils.inject(this, convertView);
        return convertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data before views: initViews starts the carousel only when images is non-empty, so
        // swapping these two calls would leave it unstarted.
        initDatas();
        initViews();
    }

    private void initDatas() {

        for (String s:pics){
            images.add(s);
        }

    }


    private void initViews() {

        if (images.size() > 0) {
            my_gallery_view.start(getActivity(), images, null, 5000,
                    ovalLayout, IMAGE_FOCUSED, IMAGE_UNFOCUSED, null, null);
        }
        actionBarView.getTv_actionbar_title().setText(getString(R.string.str_app_name));
        // Places the logo to the left of the title text; the three nulls leave the top, right and
        // bottom drawable slots empty.
        actionBarView.getTv_actionbar_title().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_logo),null,null,null);
    }


    @OnClick(R.id.call_police)
    private void onClickONE(View view) {
        // Opens the alarm screen as a new activity rather than a fragment swap.
        startActivity(new Intent(getActivity(),AlarmActivity.class));

    }

    /**
     * The cast requires the host to be MainWithFragmentActivity; each tap builds a fresh
     * MobileOfficingFragment.
     */
    @OnClick(R.id.mobile_officing)
    private void onClickMobile(View view) {
        ((MainWithFragmentActivity) getActivity()).switchFragment(new MobileOfficingFragment());

    }

    @OnClick(R.id.iv_contacts)
    private void onClickContacts(View view) {
        ((MainWithFragmentActivity) getActivity()).switchFragment(new ContactsFragment());

    }

    @Override
    public void onClick(View view) {

    }
    /**
     * Contact list screen with pull-to-refresh at both ends and a name search; results come from
     * getCompanyContact and are shown through ContactPersonAdapter.
     */
    public static class ContactsFragment extends BaseFragment implements View.OnClickListener {
        @ViewInject(R.id.actionBar)
        private ActionBarView actionBarView;
        @ViewInject(R.id.et_search)
        private EditText et_search;
        private PullToRefreshListView listView;
        private List<Map<String, Object>> list;
        private ContactPersonAdapter contactPersonAdapter;
        /**
         * Created once in the constructor and reused for every page request.
         */
        HttpUtils httpUtils = null;
        /**
         * Starts at 1. Pull-up and the footer button increment it; pull-down and a search reset it
         * to 1, and a failed load-more takes it back.
         */
        int page = 1;
        @ViewInject(R.id.btn_more)
        private Button btnMore;
        private View mFooterView;
        private Contacts mContacts = null;
        /**
         * True until a load-more, and again after a pull-down or search. It decides whether a
         * response replaces the adapter data (initContactsView) or is appended, and whether the
         * manager entry is added.
         */
        private boolean isFirst = true;
        /**
         * Set to true when a page returns fewer than 10 users; it is then logged on appended
         * loads.
         */
        private boolean isLastPage = false;
        /**
         * Scratch list for one response: cleared when a reply arrives, then filled with the
         * manager (first load only) and that page's users before being handed to the adapter.
         */
        private List<Contacts> contactss;

        public ContactsFragment() {
            httpUtils = new HttpUtils();
            contactss = new ArrayList<>();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            View covertView = inflater.inflate(R.layout.fragment_contacts, null);
            ViewUtils.inject(ContactsFragment.this, covertView);
            listView = (PullToRefreshListView) covertView.findViewById(R.id.lv_contacts);
            // Hides the group selector from the shared fragment_contacts layout.
            covertView.findViewById(R.id.rg_groubs).setVisibility(View.GONE);
            list = new ArrayList<>();
            return covertView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Passing this as the listener routes taps on the left icon to onClick below.
            initActionBar(actionBarView, "通讯录", R.drawable.left_cross_selector, "", this);
            // The adapter must exist before the first request, because the response callback
            // passes data to it.
            contactPersonAdapter = new ContactPersonAdapter(getActivity());
            https(page);
            // BOTH enables pull-down (reload) and pull-up (next page) gestures.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Reloads from the first page, replacing the list.
                    page = 1;
                    isFirst = true;
                    https(page);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                    // Asks for the next page; clearing isFirst makes the response append instead
                    // of replace.
                    page++;
                    isFirst = false;
                    https(page);

                }
            });
        }
        /**
         * The page parameter shadows the field, which is why onFailure changes
         * ContactsFragment.this.page.
         */
        public void https(int page) {
            RequestParams params = new RequestParams();

            // User id read from shared preferences under the key "userid".
            String id = AbSharedUtil.getString(getActivity(), "userid");
            LogUtils.i("zjl sueecess https id :" + id);

            params.addBodyParameter("id", id);
            params.addBodyParameter("page", page + "");
            // The filter is sent whenever the box has text, so later pull-up pages keep the same
            // filter.
            if(StringUtils.isNotEmpty(et_search.getText().toString())){
                params.addBodyParameter("username", et_search.getText().toString());
            }
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://203.0.113.10/api/index/getCompanyContact", params, new RequestCallBack<Object>() {

                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // Each reply starts from an empty scratch list, so only this
                            // response's entries reach the adapter.
                            contactss.clear();
                            // Stops the refresh indicator before parsing, whatever the reply's
                            // code.
                            listView.onRefreshComplete();
                            try {
                                LogUtils.i("zjl-----------result----------" + responseInfo.result);
                                JSONObject jsonObject = new JSONObject((String) responseInfo.result);

                                LogUtils.i("zjl VerCode sueecess result message:" + jsonObject.optString("message"));
                                // Only code "200" fills the list; any other code just logs the
                                // message above.
                                if (jsonObject.optString("code").equals("200")) {
                                    LogUtils.i("result============" + responseInfo.result);

                                    //经理
                                    JSONObject j = null;
                                    // A JSON null read through optString comes back as the text
                                    // "null", so this test skips a missing manager.
                                    if (!jsonObject.getJSONObject("data").optString("manage").equals("null")) {
                                        j = jsonObject.getJSONObject("data").getJSONObject("manage");
                                    }
                                    //员工
                                    JSONArray jsonArray = null;
                                    // A user value of "400" shows the server message in a toast
                                    // and leaves jsonArray null, so only the manager (if any) is
                                    // added.
                                    if (jsonObject.getJSONObject("data").optString("user").equals("400")) {

                                        ToastUtil.showToast(getActivity(), JsonHelper.getStateCode("" + responseInfo.result, "message"));

                                    } else {
                                        jsonArray = jsonObject.getJSONObject("data").getJSONArray("user");
                                    }


                                    // Example: on a first load with a manager and 3 users,
                                    // contactss ends up as the manager plus 3 entries, isLastPage
                                    // becomes true and initContactsView replaces the list.
                                    if (j != null && !jsonObject.getJSONObject("data").optString("manage").equals("null")) {
                                        mContacts = new Contacts(j);
                                        getJSONOContacts(mContacts, jsonArray);

                                    } else {
                                        getJSONOContacts(null, jsonArray);
                                    }

                                }

                            } catch (JSONException e) {

                                // A malformed reply only prints the stack trace; the list stays as
                                // it was.
                                e.printStackTrace();
                            }
                        }



                        @Override
                        public void onFailure(HttpException e, String s) {

                            // Ends the refresh indicator; a failed load-more takes page back, so
                            // the next one asks for the same page again.
                            listView.onRefreshComplete();
                            if (!isFirst) {
                                ContactsFragment.this.page--;
                            }
                            LogUtils.i("zjl-----------result----------" + s);
                        }
                    });

        }

        /**
         * Builds contactss from an optional manager c and an optional user array j, then replaces
         * or appends the adapter data depending on isFirst.
         */
        public void getJSONOContacts(Contacts c, JSONArray j) {
            // The manager is added only on a first load, so it appears once at the top and not
            // again on later pages.
            if (c != null && isFirst) {
                contactss.add(c);
            }

            if (j != null) {
                try {
                    // Example: 7 entries gives 10 > 7, so isLastPage is true; exactly 10 gives
                    // false.
                    isLastPage = 10 > j.length();

                    for (int i = 0; i < j.length(); i++) {
                        JSONObject obj = j.getJSONObject(i);
                        LogUtils.i("obj-================" + obj.toString());
                        Contacts cc = new Contacts(obj);
                        contactss.add(cc);
                    }
                } catch (JSONException e) {
                    // A bad entry ends the loop; entries parsed before it stay in contactss.
                    e.printStackTrace();
                }

            }
            if (isFirst) {
                initContactsView();
            } else {
                LogUtils.i("zjl----isLastPage :" + isLastPage);
                if (isLastPage) {
                }
                // Appended pages go through addDataToAdapter and then a redraw.
                contactPersonAdapter.addDataToAdapter(contactss);
                contactPersonAdapter.notifyDataSetChanged();


            }
        }


        /**
         * Attaches the adapter and replaces its data with contactss; runs on every first load, so
         * the click listener is set again each time.
         */
        public void initContactsView() {
            listView.setAdapter(contactPersonAdapter);
            contactPersonAdapter.setDataToAdapter(contactss);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    ListView lv = (ListView) parent;
                    Contacts c = (Contacts) lv.getItemAtPosition(i);
                    Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                    intent.putExtra("id", c.getId());
                    intent.putExtra("company", c.getTv_contact());
                    intent.putExtra("name", c.getUsername());
                    LogUtils.i("name=================" + c.getEmail());
                    // level must be numeric text; anything else makes parseInt throw, and the
                    // details screen is not opened.
                    intent.putExtra("level", Integer.parseInt(c.getLevel()));
                    intent.putExtra("mailbox", c.getEmail());
                    LogUtils.i("mailbox=================" + c.getEmail());
                    // The phone number is always sent empty from here.
                    intent.putExtra("tel", "");
                    LogUtils.i("zjl------intent :" + intent);
                    startActivity(intent);
                }

            });

        }

        /**
         * Builds a footer with a transparent "more" button whose click loads the next page the
         * same way pull-up does.
         */
        public View getFooterView() {

            mFooterView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_footview_notice, null);
            btnMore = (Button) mFooterView.findViewById(R.id.btn_more);
            btnMore.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
            btnMore.setTextColor(getResources().getColor(R.color.gray_white2));
            btnMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    page++;
                    isFirst = false;
                    https(page);
                }
            });
            return mFooterView;
        }
        @OnClick(R.id.btn_search)
        private void searchName(View view){
            // Search restarts at page 1 and replaces the list; https reads the search text from
            // et_search itself.
            page=1;
            isFirst = true;
            https(1);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The left action-bar icon returns the host activity to its home page.
                case R.id.iv_left:
                    ((MainWithFragmentActivity) getActivity()).switchToHomePage();

                    break;
            }

        }
    }
}
