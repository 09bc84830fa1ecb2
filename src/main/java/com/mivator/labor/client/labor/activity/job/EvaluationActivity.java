/*
 * Lets a user rate a recruitment item with one to five stars plus a text review, then sends both
 * to the server. Star clicks run setStartImage, which swaps star drawables and keeps the score in
 * oldPosition. A text watcher shows the current content length against 50. Identity values come
 * from the "loginInfo" shared preferences in initData. The right title button validates and then
 * calls saveRecruitEvaluate, which closes the page on success.
 */
package com.mivator.labor.client.labor.activity.job;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.mivator.labor.client.common.view.TitleBarView;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.callback.CommonBooleanListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：评价详情页
 */

public class EvaluationActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarView titleBarView;               //标题栏
    private TextView themeText;                      //评价主题
    private EditText evaluateContent;                //评论内容
    private TextView evaluateContentLength;          //评论字数统计
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    //相关参数
    private String id;
    private String idCardType;
    private String idCardNumber;
    private String loginName;
    //存储星星相关数据
    private List<ImageView> stars;
    //存储星星的亮暗状态
    private List<Boolean>  brightStars;
    //当前评分星数，0表示未评分
    private int oldPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_detail_page);

        // initData and initEvents rely on these views, so they must be found here.
        titleBarView = (TitleBarView) findViewById(R.id.evaluate_titleBar);
        themeText = (TextView) findViewById(R.id.theme);
        evaluateContent = (EditText) findViewById(R.id.you_evaluate);
        evaluateContentLength = (TextView) findViewById(R.id.you_evaluate_length);
        stars = new ArrayList<>();
        starOne = (ImageView) findViewById(R.id.star_one);
        starTwo = (ImageView) findViewById(R.id.star_two);
        starThree = (ImageView) findViewById(R.id.star_three);
        starFour = (ImageView) findViewById(R.id.star_four);
        starFive = (ImageView) findViewById(R.id.star_five);
        stars.add(starOne);
        stars.add(starTwo);
        stars.add(starThree);
        stars.add(starFour);
        stars.add(starFive);
        brightStars = new ArrayList<>();
        // All five start hollow, matching oldPosition 0.
        brightStars.add(false);
        brightStars.add(false);
        brightStars.add(false);
        brightStars.add(false);
        brightStars.add(false);
    }

    @Override
    protected void initData() {
        String theme = getIntent().getStringExtra("theme");
        themeText.setText(theme);
        // Id of the item under review, sent as the first argument of the save request.
        id = getIntent().getStringExtra("id");
        SharedPreferences pre = getSharedPreferences("loginInfo",MODE_PRIVATE);
        // Missing preference values fall back to empty strings and are sent as they are.
        idCardType = pre.getString("idCardType","");
        idCardNumber = pre.getString("idCardNumber","");
        loginName = pre.getString("commonLoginName","");
    }

    @Override
    protected void initEvents() {
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationActivity.this.finish();
            }
        });

        titleBarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeCanSubmit()) {
                    saveRecruitEvaluate();
                }
            }
        });
         starOne.setOnClickListener(this);
         starTwo.setOnClickListener(this);
         starThree.setOnClickListener(this);
         starFour.setOnClickListener(this);
         starFive.setOnClickListener(this);

         evaluateContent.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {

             }

             @Override
             public void afterTextChanged(Editable s) {
                 int length = s.length();
                 // Shows the count only, e.g. 12 characters become "12/50".
                 evaluateContentLength.setText(length + "/50");
             }
         });
    }

    private boolean judgeCanSubmit() {
        // A score of 0 means no star has been tapped, so submission is refused.
        if(oldPosition<1){
            ToastUtils.showShort(activity,"请给个评分");
            return false;
        }
        if("".equals(evaluateContent.getText().toString())){
            ToastUtils.showShort(activity,"请给个评价");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Maps each star view to its score from 1 to 5.
        switch (v.getId()){
            case R.id.star_one:
                setStartImage(1);
                break;
            case R.id.star_two:
                setStartImage(2);
                break;
            case R.id.star_three:
                setStartImage(3);
                break;
            case R.id.star_four:
                setStartImage(4);
                break;
            case R.id.star_five:
                setStartImage(5);
                break;
        }
    }

    /**
     * Lights stars below the new score and dims those at or above it. From 3 down to 1, i runs 0
     * to 2: star 0 stays solid and stars 1 and 2 turn hollow. From 2 up to 4, stars 0 to 3 are
     * made solid. Tapping the current score changes nothing, so once a score is set it never drops
     * back to 0.
     */
    private void setStartImage(int position){
        if(oldPosition != position){
            if(position > oldPosition){
                for (int i = 0; i < position; i++){
                    if(!brightStars.get(i)){
                        stars.get(i).setBackground(ContextCompat.getDrawable
                                (activity, R.mipmap.evaluation_star_solid));
                        brightStars.set(i,true);
                    }
                }
            }else {
                for (int i = 0; i < oldPosition; i++){
                    if(i < position){
                        if(!brightStars.get(i)){
                            stars.get(i).setBackground(ContextCompat.getDrawable
                                    (activity, R.mipmap.evaluation_star_solid));
                            brightStars.set(i,true);
                        }
                    }else {
                        if(brightStars.get(i)){
                            stars.get(i).setBackground(ContextCompat.getDrawable
                                    (activity, R.mipmap.evaluation_star_hollow));
                            brightStars.set(i,false);
                        }
                    }
                }
            }
            oldPosition = position;
        }
    }

    private void saveRecruitEvaluate() {
        // The score is sent as a string of 1 to 5, with the raw untrimmed content.
        mNetWorkerManager.saveRecruitEvaluate(id, idCardType, idCardNumber, loginName,
                String.valueOf(oldPosition), evaluateContent.getText().toString(),BaseManager.conTimeout, BaseManager.soTimeout,
                new CommonBooleanListener() {
                    @Override
                    public void onSuccess() {
                        closeDialog();
                        ToastUtils.showMyToast(activity, "评价成功");
                        // Closes the page only after a successful save.
                        finish();
                    }

                    @Override
                    public void onPrepare(String json) {
                        // onPrepare shows the loading dialog, and each of the other callbacks
                        // closes it before acting.
                        showDialog();
                    }

                    @Override
                    public void onException(Exception e) {
                        closeDialog();
                        ToastUtils.showShort(activity, "网络异常,请稍后重试");
                    }

                    @Override
                    public void onFail(String info) {
                        closeDialog();
                        // Shows the server's failure message as it is.
                        ToastUtils.showShort(activity, info);
                    }
                });
    }
}
