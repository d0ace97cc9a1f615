/*
 * Home screen fragment that loads slide entries from the server and shows their images in an
 * auto-advancing gallery with indicator dots. Its tiles either switch MainWithFragmentActivity to
 * another fragment or open the alarm activity. Views are bound by ViewUtils in onCreateView.
 * onActivityCreated then starts the slide request and sets the action bar title and logo. The
 * request callback fills images and starts the gallery.
 */
package www.weibaoan.com.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import www.weibaoan.com.MainWithFragmentActivity;
import www.weibaoan.com.R;
import www.weibaoan.com.base.BaseFragment;
import www.weibaoan.com.module.alarm.AlarmActivity;
import www.weibaoan.com.utils.HttpHelper;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.MyPagerGalleryView;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.my_gallery_view)
    private MyPagerGalleryView my_gallery_view;
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    @ViewInject(R.id.ovalLayout)
    private LinearLayout ovalLayout;

    //获取Gallery中的图片的路径
    private List<String> images = new ArrayList<String>();

    //轮播图片的示例地址
    String[] pics = new String[]{
            "http://docs.ebdoor.com/image/productimage/0/2749/27497702_1.jpg",
            "http://docs.ebdoor.com/Image/ProductImage/0/2780/27808363_1.jpg",
            "http://static.wealink.com/photo/company_album/2/58/3/u3w29ona6mbjsu22750x560.jpg",
    };

    /**
     * Indicator dot drawables passed to the gallery for the current and the other pages.
     */
    private static int IMAGE_FOCUSED = R.mipmap.icon_page_foused;
    private static int IMAGE_UNFOCUSED = R.mipmap.icon_page_unfoused;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_main, null);
        ViewUtils.inject(this, convertView);
        return convertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDatas();
        initViews();
    }

    private void initDatas() {
        // Posts with no parameters. On code "200" it reads id, title, img, desc and sort from each
        // row of the data array. On failure it shows a network error toast.
        HttpHelper.getInstance().sendPost("http://203.0.113.10/api/index/slide", null, new RequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                LogUtils.i("===responseInfo===" + responseInfo.result);
                String result = responseInfo.result+"";
                String stateCode = JsonHelper.getStateCode(result, "code");
                if ("200".equals(stateCode)){
                 List<Map<String, Object>> data = JsonHelper.jsonStringToList(result, new String[]{"id", "title", "img", "desc", "sort"}, "data");
                  showImages(data);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), "网络错误");
            }
        });
    }

    private void initViews() {
        actionBarView.getTv_actionbar_title().setText(getString(R.string.str_app_name));
        actionBarView.getTv_actionbar_title().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_logo),null,null,null);
    }

    /**
     * Each img value is a server-relative path that gets the server's base address put in front of
     * it. The gallery starts only when there is at least one image, and it moves every 5000 ms.
     */
    private void showImages(List<Map<String, Object>> data) {

        for (Map<String, Object> s : data) {
            images.add("http://203.0.113.10"+s.get("img"));
        }

        if (images.size() > 0) {
            my_gallery_view.start(getActivity(), images, null, 5000,
                    ovalLayout, IMAGE_FOCUSED, IMAGE_UNFOCUSED, null, null);
        }
    }


    /**
     * ViewUtils sends each tile click to its annotated method, and every switch builds a new
     * fragment instance.
     */
    @OnClick(R.id.main_team_build)
    private void onClickTeamBuild(View view) {
        //团队建设
        MainWithFragmentActivity activity = (MainWithFragmentActivity) getActivity();
        activity.switchFragment(new TeamBuildFragment());
    }

    /**
     * The alarm tile starts a separate activity and does not switch fragments.
     */
    @OnClick(R.id.main_onekey)
    private void onClickONE(View v) {
        //一键报警
        Intent intent = new Intent(getActivity(), AlarmActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Performs the same switch as onClickTeamBuild but takes no view argument.
     */
    private void onClickTeamBuilds() {
        MainWithFragmentActivity activity = (MainWithFragmentActivity) getActivity();
        activity.switchFragment(new TeamBuildFragment());
    }

    @OnClick(R.id.main_mobile)
    private void onClickMobile(View v) {
        //移动办公
        MainWithFragmentActivity activity = (MainWithFragmentActivity) getActivity();
        activity.switchFragment(new MobileOfficingFragment());
    }

    @OnClick(R.id.main_contact)
    private void onClickContacts(View v) {
        //通讯录
        MainWithFragmentActivity activity = (MainWithFragmentActivity) getActivity();
        activity.switchFragment(new ContactsFragment());
    }

    /**
     * Tile clicks go through the annotated methods above, so this listener does nothing.
     */
    @Override
    public void onClick(View v) {

    }

}
