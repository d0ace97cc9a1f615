/*
 * Shows either paged contacts or the user's groups in one pull-to-refresh list, switched by a
 * radio group that hands a different list to the shared ContactPersonAdapter. https posts the user
 * id, page and optional search text, and its callback passes the parsed manager entry and user
 * array to getJSONOContacts, which appends to contactss and either rebinds the adapter or only
 * refreshes it. The isFirst flag links these steps: pull-up and the more button clear it before
 * asking for the next page, so the manager entry is added and the adapter rebound only when a list
 * starts over. initData fills contactGroup once. Those groups are shown only when the groups tab
 * is picked.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

import io.rong.imkit.RongIM;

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
import www.weibaoan.com.module.im.ConversationListActivity;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.views.ActionBarView;
import www.weibaoan.com.views.library.PullToRefreshBase;
import www.weibaoan.com.views.library.PullToRefreshListView;

public class ContactsFragment extends BaseFragment implements View.OnClickListener{
    @ViewInject(R.id.actionBar)
    private ActionBarView actionBarView;
    private PullToRefreshListView listView;
    private ContactPersonAdapter contactPersonAdapter;
    @ViewInject(R.id.btn_more)
    private Button btnMore;
    private RadioButton rb_left;
    private RadioButton rb_right;
    private RadioGroup rg;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.btn_search)
    private Button  bt_ok;
    /**
     * Shared by every contact request from https; initData makes its own client instead.
     */
    private HttpUtils httpUtils = null;
    /**
     * One-based page number sent to the server: pull-down and search reset it to 1, while pull-up
     * and the more button raise it before requesting.
     */
    int page=1;
    private Contacts mContacts = null;
    private View mFooterView;
    /**
     * True means the next response starts a fresh list: the manager entry is added, the adapter is
     * rebound and the item click listener is set. It is cleared before next-page requests and set
     * back to true after each response with code 200.
     */
    private boolean isFirst=true;
    /**
     * Set from each user array: a page with 4 users sets it true, a full page of 10 leaves it
     * false.
     */
    private boolean isLastPage=false;

    /**
     * People gathered across pages for the contacts tab; contactGroup holds the groups loaded by
     * initData.
     */
    private List<Contacts> contactss;
    private List<Contacts> contactGroup;


    /**
     * The lists are created here so that request callbacks can append to them before any view
     * exists.
     */
    public ContactsFragment() {
        httpUtils = new HttpUtils();
        contactss = new ArrayList<Contacts>();
        contactGroup = new ArrayList<Contacts>();
        MainWithFragmentActivity activity = (MainWithFragmentActivity) getActivity();
        activity.STATE_NUMBER = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ViewUtils injection must come before https, because https reads et_search. Page 1 is
        // asked for with type "2", which leaves contactss as it is.
        View covertView = inflater.inflate(R.layout.fragment_contacts, null);
        ViewUtils.inject(this,covertView);
        listView = (PullToRefreshListView) covertView.findViewById(R.id.lv_contacts);
        rb_left = (RadioButton) covertView.findViewById(R.id.rb_lxr);
        rb_right = (RadioButton) covertView.findViewById(R.id.rb_qz);
        rg = (RadioGroup) covertView.findViewById(R.id.rg_groubs);
        initData();

        // STATE_NUMBER 0 is the condition onClick checks before it opens the conversation list.
        MainWithFragmentActivity activity = (MainWithFragmentActivity) getActivity();
        activity.STATE_NUMBER = 0;
        https(page,"2");
        return covertView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing this makes the action bar's clicks arrive in onClick below.
        initActionBar(actionBarView,"通讯录",R.drawable.left_cross_selector,"消息列表", this);

        contactPersonAdapter = new ContactPersonAdapter(getActivity());
        // BOTH turns on pull-down refresh and pull-up paging. Both handlers act only while the
        // contacts tab is checked.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the list, resets paging and requests with type "1", which clears
                // contactss once more inside https. isFirst is left as the last successful
                // response set it.
                if (rb_left.isChecked()){
                    contactss.clear();
                    page=1;
                    https(1,"1");
                    contactPersonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (rb_left.isChecked()){
                    // Clearing isFirst makes the reply get appended without the manager entry;
                    // after page 1, for example, this requests page 2.
                    page++;
                    isFirst = false;
                    https(page,"2");
                    contactPersonAdapter.notifyDataSetChanged();
                }

            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both tabs reuse the one adapter and only swap its list. The groups tab hides
                // search and disables pulling, because groups come in one load with no pages.
                switch (checkedId){
                    case R.id.rb_lxr:
                        rb_left.setTextColor(getResources().getColor(R.color.blue_dark));
                        rb_right.setTextColor(getResources().getColor(R.color.black));
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                        et_search.setVisibility(View.VISIBLE);
                        bt_ok.setVisibility(View.VISIBLE);
                        listView.setAdapter(contactPersonAdapter);
                        contactPersonAdapter.setDataToAdapter(contactss);
                        contactPersonAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_qz:
                        rb_left.setTextColor(getResources().getColor(R.color.black));
                        rb_right.setTextColor(getResources().getColor(R.color.blue_dark));
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        et_search.setVisibility(View.GONE);
                        bt_ok.setVisibility(View.GONE);
                        listView.setAdapter(contactPersonAdapter);
                        contactPersonAdapter.setDataToAdapter(contactGroup);
                        contactPersonAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });
    }

    /**
     * Posts the stored user id. On code "200" each data row becomes a Contacts, with title as the
     * name and simg as the image, and is appended to contactGroup. Values are joined with "", so a
     * missing key becomes the text "null". The adapter is not notified here.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", AbSharedUtil.getString(getActivity(),"userid"));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "http://203.0.113.10/api/index/mygroup", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.i("-----------------"+responseInfo.result);
                        String result=responseInfo.result+"";
                        String stateCode = JsonHelper.getStateCode(result, "code");
                        if ("200".equals(stateCode)){
                            List<Map<String, Object>> groupList =
                                    JsonHelper.jsonStringToList(responseInfo.result, new String[]{"id", "uid","description", "title", "addtime", "simg"}, "data");
                            for (int i=0;i<groupList.size();i++){
                                Contacts contacts=new Contacts();
                                contacts.setId(groupList.get(i).get("id")+"");
                                contacts.setUsername(groupList.get(i).get("title")+"");
                                contacts.setDescription(groupList.get(i).get("description")+"");
                                contacts.setImg(groupList.get(i).get("simg")+"");
                                contacts.setAddtime(groupList.get(i).get("addtime")+"");
                                contactGroup.add(contacts);
                            }

                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtils.i("onFailure================="+s);
                    }
                });
    }

    /**
     * Type "1" empties contactss before the request, and any other type keeps it. Search text goes
     * out as username only when it is non-empty, so paging during a search keeps the filter.
     */
    public void https(int page, final String type){
        if (type.equals("1")){
            contactss.clear();
        }
        RequestParams params = new RequestParams();
        String id = AbSharedUtil.getString(getActivity(), "userid");
        params.addBodyParameter("id", id);
        params.addBodyParameter("page", "" + page);
        if (StringUtils.isNotEmpty(et_search.getText().toString())) {
            params.addBodyParameter("username", et_search.getText().toString());
        }
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "http://203.0.113.10/api/index/getCompanyContact", params, new RequestCallBack<Object>() {
                        @Override
                        public void onSuccess(ResponseInfo<Object> responseInfo) {
                            // Stops the refresh indicator before parsing, so it stops even if the
                            // body fails to parse.
                            listView.onRefreshComplete();

                            try {
                                JSONObject jsonObject = new JSONObject((String) responseInfo.result);
                                if (jsonObject.optString("code").equals("200")) {
                                    LogUtils.i("result============" + responseInfo.result);
                                    JSONArray jsonArray = null;
                                    JSONObject j=null;
                                    // optString returns "null" for a JSON null, so each key is
                                    // compared with "null" before getJSONObject or getJSONArray,
                                    // which would throw on it.
                                    if (!jsonObject.getJSONObject("data").optString("manage").equals("null")) {
                                        j = jsonObject.getJSONObject("data").getJSONObject("manage");
                                    }
                                    // A user value of "400" means no results: a toast is shown and
                                    // jsonArray stays null, so only the manager entry, if any, is
                                    // passed on.
                                    if (jsonObject.getJSONObject("data").optString("user").equals("400")) {
                                        ToastUtil.showToast(getActivity(), "没有数据");
                                    } else {
                                        if (!jsonObject.getJSONObject("data").optString("user").equals("null")) {
                                            jsonArray = jsonObject.getJSONObject("data").getJSONArray("user");
                                        }
                                    }

                                    // The manager entry is built only when present, and
                                    // getJSONOContacts adds it only while isFirst is true.
                                    if (j!=null&&!jsonObject.getJSONObject("data").optString("manage").equals("null")) {
                                        mContacts = new Contacts(j);
                                        getJSONOContacts(mContacts, jsonArray);
                                    }else{
                                        getJSONOContacts(null, jsonArray);
                                    }
                                    // Only a "200" reply resets isFirst to true, so the next
                                    // pull-down or search rebinds the list.
                                    isFirst=true;
                                  }

                                } catch(JSONException e){
                                    e.printStackTrace();
                                }
                            // Re-enables the search button that searchName disabled. onFailure
                            // does the same, so the button does not stay disabled.
                            bt_ok.setClickable(true);
                            }

                        @Override
                        public void onFailure (HttpException e, String s){
                            bt_ok.setClickable(true);
                            listView.onRefreshComplete();
                            LogUtils.i("zjl-----------result----------" + s);
                        }
                    });

    }

    /**
     * Appends the manager c, while isFirst is true, and then every user in order. On a first page
     * it sets the adapter on the list again and installs the click listener. Later pages only
     * update the data and notify the adapter.
     */
    public void getJSONOContacts(Contacts c,JSONArray j){
        if (c!=null&&isFirst) {
            contactss.add(c);
        }
        if (j!=null) {
            try {
                isLastPage = 10 > j.length();
                for (int i = 0; i < j.length(); i++) {
                    JSONObject obj = j.getJSONObject(i);
                    Contacts cc = new Contacts(obj);
                    contactss.add(cc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isFirst) {
            listView.setAdapter(contactPersonAdapter);
            contactPersonAdapter.setDataToAdapter(contactss);
            initContactsView();
        } else {
            contactPersonAdapter.setDataToAdapter(contactss);
            contactPersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In the contacts tab a row opens PersonalInformationActivity with the contact's fields. level
     * must be a decimal integer string, since it is parsed here. In the groups tab a row starts a
     * RongIM group chat using the group id and title, which initData stored as the username.
     */
    public void initContactsView(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView lv = (ListView) parent;
                Contacts c = (Contacts) lv.getItemAtPosition(position);
                if (rb_left.isChecked()) {
                    Intent intent = new Intent(getActivity(), PersonalInformationActivity.class);
                    intent.putExtra("id", c.getId());
                    intent.putExtra("company", c.getTv_contact());
                    intent.putExtra("name", c.getUsername());
                    intent.putExtra("level", Integer.parseInt(c.getLevel()));
                    intent.putExtra("mailbox", c.getEmail());
                    intent.putExtra("tel", c.getTel());
                    startActivity(intent);
                }else {
                    RongIM.getInstance().startGroupChat(getActivity(),c.getId(),c.getUsername());
                }
            }
        });
    }

    /**
     * 脚布局
     */
    public View getFooterView(){
        // The footer's more button requests the next page exactly as pull-up does, and it replaces
        // btnMore with the footer's own button.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footview_notice, null);
        btnMore=(Button) mFooterView.findViewById(R.id.btn_more);
        btnMore.setBackgroundColor(getResources().getColor(R.color.transparent));
        btnMore.setTextColor(getResources().getColor(R.color.gray_white2));
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                isFirst=false;
                https(page,"2");
                contactPersonAdapter.notifyDataSetChanged();
            }
        });
        return mFooterView;
    }

    /**
     * Disables the button until the reply arrives, clears the list and requests page 1 with type
     * "2". The list is already cleared here, so https does not need to clear it.
     */
    @OnClick(R.id.btn_search)
    private void searchName(View v){
        bt_ok.setClickable(false);
        contactss.clear();
        page=1;
        https(1,"2");
    }

    @Override
    public void onClick(View v) {
        // The left icon returns to the home page. Any other view opens the conversation list, but
        // only while STATE_NUMBER is 0.
        int id = v.getId();
        if (R.id.iv_left == id){
            MainWithFragmentActivity activity = (MainWithFragmentActivity) getActivity();
            activity.switchToHomePage();
        }else {
            MainWithFragmentActivity activity = (MainWithFragmentActivity) getActivity();
            if (activity.STATE_NUMBER == 0){
                Intent intent = new Intent(getActivity(), ConversationListActivity.class);
                startActivity(intent);
            }
        }
    }
}
