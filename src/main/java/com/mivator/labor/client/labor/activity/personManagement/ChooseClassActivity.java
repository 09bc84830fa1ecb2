/*
 * Lets the user search for teams by team leader name and shows the matches in a list. The login
 * token and ID card fields are read from the "loginInfo" shared preferences in initData. They are
 * sent with the trimmed search text as a bearer header and query parameters. A reply with code 200
 * replaces the contents of dataList in place, and the adapter holds that same list, so a refresh
 * only needs a notify. After initData, a timer fires once after half a second and hands off to a
 * handler on the activity's thread, which focuses the search box and raises the soft keyboard.
 */
package com.mivator.labor.client.labor.activity.personManagement;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.labor.adapter.personManagement.ChooseClassAdapter;
import com.mivator.labor.client.labor.model.personManagement.ChooseClassModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ChooseClassActivity extends BaseActivity {

    @BindView(R.id.person_assign_search)
    EditText search;
    @BindView(R.id.person_assign_listView)
    ListView listView;
    @BindView(R.id.back_image)
    ImageView cancel;
    @BindView(R.id.clean_text)
    ImageView clean;
    @BindView(R.id.person_assign_search_cancel)
    TextView searchText;
    @BindView(R.id.gray_empty)
    LinearLayout emptyView;

    /**
     * Stays null until the first non-empty result arrives, which is why every use of it is
     * null-checked.
     */
    private ChooseClassAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled and never replaced;
     * a new list would leave the adapter showing stale rows.
     */
    private ArrayList<ChooseClassModel.DataBean> dataList;
    private String token;// 登录成功之后返回的token
    private String idCardType;// 身份证类型
    private String idCardNumber;// 登录账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_class);
        ButterKnife.bind(this);

        // Created here so the text watcher and the response callback always have a list to clear.
        dataList = new ArrayList<>();
    }

    @Override
    protected void initEvents() {
        // 点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击清空
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });

        // 点击搜索
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input such as "   " count as empty, so it shows
                // the toast and sends no request.
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    Toast.makeText(ChooseClassActivity.this, "输入内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    requestClassMessage();
                }
            }
        });

        // 搜索框
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box only empties the rows; it does not switch to the empty view, and it
                // leaves the list visible.
                if (TextUtils.isEmpty(search.getText().toString().trim())) {
                    dataList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // 搜索框键盘监听
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so the
                // default editor handling still runs.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(search.getText().toString().trim())) {
                        Toast.makeText(ChooseClassActivity.this, "输入内容不能为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        requestClassMessage();
                    }
                    flag = true;
                }
                return flag;
            }
        });
    }

    // 获取班组信息
    private void requestClassMessage() {
        // Both callbacks call closeDialog, so the dialog closes on success and on failure alike.
        showDialog();
        OkHttpUtils
                .get()
                .addHeader("Authorization", "Bearer " + token)
                .url(getResources().getString(R.string.requestURL) + getResources().getString(R.string.getTeamInfoLike))
                .addParams("teamLeaderName", search.getText().toString().trim())
                .addParams("idCardType", String.valueOf(idCardType))
                .addParams("idCardNumber", idCardNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeDialog();
                        Toast.makeText(ChooseClassActivity.this, "获取班组信息失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeDialog();
                        // Any code other than 200 changes nothing, so the previous results stay on
                        // screen.
                        ChooseClassModel model = new Gson().fromJson(response, ChooseClassModel.class);
                        if (200 == model.getCode()) {
                            dataList.clear();
                            dataList.addAll(model.getData());
                            if (dataList.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // The adapter is built on the first non-empty result; an empty
                                // first result leaves it null until a later search finds rows.
                                if (adapter == null) {
                                    adapter = new ChooseClassAdapter(ChooseClassActivity.this, dataList);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Zero matches hide the list and show the empty placeholder in its
                                // place.
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        SharedPreferences sp = getSharedPreferences("loginInfo", MODE_PRIVATE);
        // Missing entries read as empty strings, so the request is still sent with blank
        // credentials.
        token = sp.getString("token", "");
        idCardNumber = sp.getString("idCardNumber", "");
        idCardType = sp.getString("idCardType", "");

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        };
        // Fires once, 500 ms later, on the timer's own thread, which must not touch views, so it
        // only posts a message.
        timer.schedule(task, 500);
    }

    /**
     * Built with no looper argument, so it uses the looper of the thread that constructs the
     * activity; handleMessage therefore runs there and may touch views, whatever the message's
     * what value.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            /*接收到消息后，获取焦点，弹起软件盘*/
            search.setFocusable(true);
            // Focusable in touch mode lets requestFocus succeed while the device is in touch mode;
            // showSoftInput needs the box to hold focus.
            search.setFocusableInTouchMode(true);
            search.requestFocus();
            //获取InputMethodManager，弹起软键盘
            InputMethodManager imm = (InputMethodManager) search.getContext().getSystemService(INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard with no extra options.
            imm.showSoftInput(search, 0);
        }
    };
}
