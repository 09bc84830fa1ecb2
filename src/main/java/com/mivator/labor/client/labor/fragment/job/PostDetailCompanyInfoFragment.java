/*
 * Shows a company's name, type, address and introduction for one job posting. newInstance stores
 * the posting id as an argument. onCreateView binds the four text views, reads the id and starts
 * one network request whose callback fills the views. Errors only show a toast, and the views keep
 * whatever the layout defines. The request uses the network manager and activity inherited from
 * the base fragment.
 */
package com.mivator.labor.client.labor.fragment.job;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.ViewPageBaseFragment;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.velravex.labor.net.base.manage.BaseManager;
import com.velravex.labor.net.bean.CompanyBaseBean;
import com.velravex.labor.net.bean.CompanyBaseInfo;
import com.velravex.labor.net.callback.CompanyBaseInfoListener;

/**
 * 公司名称
 * 公司性质
 * 公司介绍
 * 公司地址
 */

public class PostDetailCompanyInfoFragment extends ViewPageBaseFragment {

    private String mId;              // 招聘详情的id
    private TextView companyNameText;       // 公司名称
    private TextView companyTypeText;       // 公司性质
    private TextView companyLocalText;      // 公司地址
    private TextView descriptionText;          // 公司介绍

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_detail_company_info,container,false);
        companyNameText = (TextView) view.findViewById(R.id.company_name);
        companyTypeText = (TextView) view.findViewById(R.id.company_type);
        companyLocalText = (TextView) view.findViewById(R.id.company_local);
        descriptionText = (TextView) view.findViewById(R.id.company_introduce);
        if (getArguments() != null) {
            mId = getArguments().getString("id");
        }
        getCompanyBaseData();
        return view;
    }

    /**
     * Fetches the company record for mId using BaseManager's connect and socket timeouts; the
     * start notification in onPrepare is ignored.
     */
    private void getCompanyBaseData(){
        mNetWorkerManager.getCompanyBaseData(mId, BaseManager.conTimeout, BaseManager.soTimeout, new CompanyBaseInfoListener() {
            @Override
            public void onPrepare(String msg) {

            }

            @Override
            public void onSuccess(CompanyBaseBean companyBaseBean) {
                CompanyBaseInfo companyBaseInfo = companyBaseBean.getData();
                if (companyBaseInfo != null) {
                    companyNameText.setText(companyBaseInfo.getCompanyName());
                    companyTypeText.setText(companyBaseInfo.getOrganizationTypeName());
                    companyLocalText.setText(companyBaseInfo.getAddress());
                    descriptionText.setText(companyBaseInfo.getMemo());
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(mActivity, "网络异常，请稍后重试");
            }

            @Override
            public void onFail(String failTip) {
                ToastUtils.showShort(mActivity, failTip);
            }
        });
    }

    public static Fragment newInstance(String id) {
        PostDetailCompanyInfoFragment fragment = new PostDetailCompanyInfoFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }
}
