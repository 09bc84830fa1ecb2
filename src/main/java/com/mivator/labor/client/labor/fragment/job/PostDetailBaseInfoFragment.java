/*
 * Shows four job-detail strings: work kind, age requirement, pay and benefits, and description.
 * newInstance stores them in the argument bundle, and onCreateView reads them back under the same
 * four keys, so the values come back when the framework recreates the fragment.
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

/**
 * 工种
 * 年龄要求
 * 薪资待遇
 * 文件描述
 */

public class PostDetailBaseInfoFragment extends ViewPageBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_detail_base_info,container,false);
        TextView workKind = (TextView) view.findViewById(R.id.base_info_work_kind);
        TextView workAge = (TextView) view.findViewById(R.id.base_info_age);
        TextView wealContent = (TextView) view.findViewById(R.id.base_info_weal_content);
        TextView description = (TextView) view.findViewById(R.id.base_info_description);
        Bundle args = getArguments();
        workKind.setText(args.getString("workKind"));
        workAge.setText(args.getString("workAge"));
        wealContent.setText(args.getString("wealContent"));
        description.setText(args.getString("description"));
        return view;
    }



    /**
     * These keys must match the strings read in onCreateView; renaming one side alone leaves that
     * field blank.
     */
    public static Fragment newInstance(String workKind,String workAge,String wealContent,String description) {
        PostDetailBaseInfoFragment fragment = new PostDetailBaseInfoFragment();
        Bundle args = new Bundle();
        args.putString("workKind", workKind);
        args.putString("workAge", workAge);
        args.putString("wealContent", wealContent);
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }
}
