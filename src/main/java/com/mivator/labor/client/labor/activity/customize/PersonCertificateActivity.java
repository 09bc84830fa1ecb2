/*
 * Shows a worker's certificate names in a two-column staggered grid, taking the names from the
 * "certificateNames" intent extra. The title bar's left button closes the screen.
 */
package com.mivator.labor.client.labor.activity.customize;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.adapter.customize.PersonCertificateAdapter;
import com.mivator.labor.client.labor.view.job.MyItemDecoration;

import java.util.List;

/**
 * 人员证书界面
 */

public class PersonCertificateActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TitleBarView mTitleBarView;
    private PersonCertificateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail_certificate);
        mRecyclerView = (RecyclerView) findViewById(R.id.person_certificate_recycler_view);
        mTitleBarView = (TitleBarView) findViewById(R.id.certificate_titleBar);
        //设置分割线
        mRecyclerView.addItemDecoration(new MyItemDecoration(20));
        // Two columns stacked vertically; item spacing comes from the decoration added above.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The names are read once at creation and are not reloaded while the screen is open.
        List<String> certificateNames = getIntent().getStringArrayListExtra("certificateNames");
        refreshRecyclerView(certificateNames);
    }

    /**
     * Replaces the adapter with a new one built from the given names rather than updating an
     * existing one.
     */
    private void refreshRecyclerView(List<String> certificateNames) {
        adapter = new PersonCertificateAdapter(activity, certificateNames);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // The left title-bar button finishes the activity.
        mTitleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
