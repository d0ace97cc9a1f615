/*
 * Detail screen that fills the lv_sfshh list with three entries built in code and closes through
 * AppManager when the left action-bar icon is clicked.
 */
package www.weibaoan.com.fragments.teambuild;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import www.weibaoan.com.R;
import www.weibaoan.com.adapter.ContactsAdapter;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.bean.Contacts;

public class ShowIdentityActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private List<Contacts> lists;
    private ContactsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_identity);


        initActionBar("审核详情",R.drawable.left_cross_selector,"",this);
        // initView must run before initDatas, which uses the list and adapter created there and
        // would throw NullPointerException otherwise.
        initView();
        initDatas();
    }
    private void initDatas() {
        // Adds three identical Contacts, each with level "1", the same fixed username and no id.
        for (int i=0;i<3;i++){
            Contacts b=new Contacts();
            b.setLevel("1");
            b.setUsername("小明");
            lists.add(b);
        }
        adapter.addDataToAdapter(lists);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    private void initView() {
        listView= (ListView) findViewById(R.id.lv_sfshh);
        lists=new ArrayList<>();
        adapter=new ContactsAdapter(this);

    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.iv_left:
                // Closes this screen through AppManager rather than by switching fragments.
                AppManager.getInstance().killActivity(this);
               break;
       }
    }
}
