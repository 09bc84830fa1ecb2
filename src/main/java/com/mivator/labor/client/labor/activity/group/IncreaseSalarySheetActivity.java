/*
 * Shows two pages in one frame, a work sheet page and a work hour page, and switches between them
 * with a pair of tab labels. onCreate adds both fragments to the same container once and selects
 * the work sheet tab. After that, each tab click only hides one fragment and shows the other, so
 * neither is rebuilt. The tab state shown to the user lives in two places that must agree: the
 * visibility of each underline view and the text color of each label (blue for selected, gray_66
 * for not). onCreate and both click handlers set all four together.
 */
package com.mivator.labor.client.labor.activity.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.NormalBaseActivity;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.fragment.group.IncreaseSalarySheetWorkHourFragment;
import com.mivator.labor.client.labor.fragment.group.IncreaseSalarySheetWorkSheetFragment;

public class IncreaseSalarySheetActivity extends NormalBaseActivity {


    @BindView(R.id.increase_salary_sheet_titleBar)
    TitleBarView titleBar;
    @BindView(R.id.increase_salary_sheet_workSheet)
    TextView workSheet;
    @BindView(R.id.increase_salary_sheet_workSheet_view)
    View workSheetView;
    @BindView(R.id.increase_salary_sheet_workHour)
    TextView workHour;
    @BindView(R.id.increase_salary_sheet_workHour_view)
    View workHourView;
    @BindView(R.id.fl_increase_salary_sheet_content)
    FrameLayout contentFl;
    /**
     * Assigned in onCreate. The click handlers use it, so they depend on onCreate having run
     * first.
     */
    private FragmentManager fragmentManager;
    /**
     * These two fragment instances live as long as the activity. Tab switching depends on both
     * staying attached to the container.
     */
    private IncreaseSalarySheetWorkHourFragment increaseSalarySheetWorkHourFragment;
    private IncreaseSalarySheetWorkSheetFragment increaseSalarySheetWorkSheetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_salary_sheet);
        ButterKnife.bind(this);
        // Both underlines are always blue. Only their visibility marks which tab is selected.
        workSheetView.setBackgroundColor(getResources().getColor(R.color.blue));
        workHourView.setBackgroundColor(getResources().getColor(R.color.blue));
        workSheetView.setVisibility(View.VISIBLE);
        workHourView.setVisibility(View.INVISIBLE);
        workSheet.setTextColor(getResources().getColor(R.color.blue));
        workHour.setTextColor(getResources().getColor(R.color.gray_66));
        fragmentManager = getSupportFragmentManager();
        // After a recreate the fragment manager already holds the restored fragments, so they are
        // reused; only missing ones are created.
        increaseSalarySheetWorkSheetFragment = (IncreaseSalarySheetWorkSheetFragment) fragmentManager.findFragmentByTag("workSheet");
        increaseSalarySheetWorkHourFragment = (IncreaseSalarySheetWorkHourFragment) fragmentManager.findFragmentByTag("workHour");
        // Both fragments are added before either is hidden, so later tab clicks only need hide and
        // show. Each change is a separate committed transaction, and they are applied in the order
        // issued.
        if (null == increaseSalarySheetWorkSheetFragment) {
            increaseSalarySheetWorkSheetFragment = increaseSalarySheetWorkSheetFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.fl_increase_salary_sheet_content, increaseSalarySheetWorkSheetFragment, "workSheet").commit();
        }
        if (null == increaseSalarySheetWorkHourFragment) {
            increaseSalarySheetWorkHourFragment = increaseSalarySheetWorkHourFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.fl_increase_salary_sheet_content, increaseSalarySheetWorkHourFragment, "workHour").commit();
        }
        // The work hour fragment was added last and would sit on top, so it is hidden to leave the
        // work sheet page visible, matching the selected tab.
        fragmentManager.beginTransaction().hide(increaseSalarySheetWorkHourFragment).commit();
        fragmentManager.beginTransaction().show(increaseSalarySheetWorkSheetFragment).commit();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Selecting the work sheet tab restores exactly the state that onCreate sets up.
        workSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workSheetView.setVisibility(View.VISIBLE);
                workHourView.setVisibility(View.INVISIBLE);
                workSheet.setTextColor(getResources().getColor(R.color.blue));
                workHour.setTextColor(getResources().getColor(R.color.gray_66));
                fragmentManager.beginTransaction().hide(increaseSalarySheetWorkHourFragment).commit();
                fragmentManager.beginTransaction().show(increaseSalarySheetWorkSheetFragment).commit();
            }
        });

        // The mirror image of the work sheet handler: the work hour underline and label become
        // active, and the fragment visibility swaps.
        workHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                workSheetView.setVisibility(View.INVISIBLE);
                workHourView.setVisibility(View.VISIBLE);
                workSheet.setTextColor(getResources().getColor(R.color.gray_66));
                workHour.setTextColor(getResources().getColor(R.color.blue));
                fragmentManager.beginTransaction().hide(increaseSalarySheetWorkSheetFragment).commit();
                fragmentManager.beginTransaction().show(increaseSalarySheetWorkHourFragment).commit();
            }
        });
    }

}
