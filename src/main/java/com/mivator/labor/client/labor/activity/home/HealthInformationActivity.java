/*
 * Shows a seven-day strip of health tips. There is one date cell per day, oldest first and ending
 * today, each with a weekday label, above a ViewPager with seven fragment pages. onCreate prepares
 * the day length and the lists. initMyData then finds the views, fills the pager, computes the
 * dates and selects index 6 (today). initMyEvent wires up pager swipes and date taps. Both paths
 * go through changeSelectDataBackground. It uses one index for dateList, dateTextViewList and the
 * pager page, so those three must stay in the same seven-item order.
 */
package com.mivator.labor.client.labor.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.activity.BaseActivity;
import com.mivator.labor.client.common.adapter.ViewPagerAdapter;
import com.mivator.labor.client.common.view.TitleBarView;
import com.mivator.labor.client.labor.fragment.knowledge.HealthFridayFragment;
import com.mivator.labor.client.labor.fragment.knowledge.HealthMondayFragment;
import com.mivator.labor.client.labor.fragment.knowledge.HealthSaturdayFragment;
import com.mivator.labor.client.labor.fragment.knowledge.HealthSundayFragment;
import com.mivator.labor.client.labor.fragment.knowledge.HealthThursdayFragment;
import com.mivator.labor.client.labor.fragment.knowledge.HealthTuesdayFragment;
import com.mivator.labor.client.labor.fragment.knowledge.HealthWednesdayFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能：健康资讯
 */
public class HealthInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The base-class hooks are left empty here. All setup runs in onCreate through initMyData and
     * initMyEvent.
     */
    @Override
    protected void initData() {


    }

    @Override
    protected void initEvents() {

    }

    private TitleBarView titleBarView;
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TextView dateOne;
    private TextView dateTwo;
    private TextView dateThree;
    private TextView dateFour;
    private TextView dateFive;
    private TextView dateSix;
    private TextView dateSeven;
    /**
     * Holds date cells one to seven in display order. Index i here is also pager page i and
     * dateList entry i.
     */
    private List<TextView> dateTextViewList;
    /**
     * One day in milliseconds, 86,400,000. Each cell's date is found by subtracting multiples of
     * it from the current time.
     */
    private long oneDayTimeMillis;
    private TextView todayDateTextView;
    /**
     * Built in initMyData and reused by changeSelectDataBackground to show the selected day in
     * full. It must therefore exist before the first selection.
     */
    private SimpleDateFormat todayStringFormat;
    /**
     * Holds the seven dates, oldest at index 0 and today at index 6.
     */
    private List<Date> dateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_information);

        // 24 * 3600 = 86,400, and multiplying by 1000L makes the result a long, 86,400,000.
        oneDayTimeMillis = 24 * 3600 * 1000L;
        // Both lists are created before initMyData runs, because initMyData appends to them.
        dateTextViewList = new ArrayList<>();
        dateList = new ArrayList<>();

        // Runs before initMyEvent because the listeners there are attached to views that
        // initMyData finds. In the other order those fields would still be null.
        initMyData();
        initMyEvent();
    }

    private void initMyEvent() {
        // A swipe to page i highlights date cell i, which keeps the strip in step with the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeSelectDataBackground(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // All seven cells share this activity's onClick, which tells them apart by view ID.
        dateSeven.setOnClickListener(this);
        dateOne.setOnClickListener(this);
        dateTwo.setOnClickListener(this);
        dateThree.setOnClickListener(this);
        dateFour.setOnClickListener(this);
        dateFive.setOnClickListener(this);
        dateSix.setOnClickListener(this);
        titleBarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMyData() {
        viewPager = (ViewPager) findViewById(R.id.activity_health_frame_layout);
        titleBarView = (TitleBarView) findViewById(R.id.health_info_titleBar);

        dateOne = (TextView) findViewById(R.id.date_one);
        dateTwo = (TextView) findViewById(R.id.date_two);
        dateThree = (TextView) findViewById(R.id.date_three);
        dateFour = (TextView) findViewById(R.id.date_four);
        dateFive = (TextView) findViewById(R.id.date_five);
        dateSix = (TextView) findViewById(R.id.date_six);
        dateSeven = (TextView) findViewById(R.id.date_seven);

        dateTextViewList.add(dateOne);
        dateTextViewList.add(dateTwo);
        dateTextViewList.add(dateThree);
        dateTextViewList.add(dateFour);
        dateTextViewList.add(dateFive);
        dateTextViewList.add(dateSix);
        dateTextViewList.add(dateSeven);

        TextView weekOne = (TextView) findViewById(R.id.week_one);
        TextView weekTwo = (TextView) findViewById(R.id.week_two);
        TextView weekThree = (TextView) findViewById(R.id.week_three);
        TextView weekFour = (TextView) findViewById(R.id.week_four);
        TextView weekFive = (TextView) findViewById(R.id.week_five);
        TextView weekSix = (TextView) findViewById(R.id.week_six);
        TextView weekSeven = (TextView) findViewById(R.id.week_seven);

        todayDateTextView = (TextView) findViewById(R.id.today_date);

        // The pager gets its seven pages here, before the setCurrentItem(6) at the end of this
        // method needs them.
        setupViewPager(viewPager);
        //获取当前日期
        long currentTimeMillis = System.currentTimeMillis();
        // The full date format is used both for today's header text and for whichever day is later
        // selected.
        todayStringFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date today = new Date(currentTimeMillis);
        todayDateTextView.setText(todayStringFormat.format(today));

        //设置文字
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        // Each cell steps back a whole 24 hours from now. For example, at time T, cell one is T -
        // 6 * 86,400,000 ms and cell seven is T itself.
        Date dateOneDate = new Date(currentTimeMillis - oneDayTimeMillis * 6);
        Date dateTwoDate = new Date(currentTimeMillis - oneDayTimeMillis * 5);
        Date dateThreeDate = new Date(currentTimeMillis - oneDayTimeMillis * 4);
        Date dateFourDate = new Date(currentTimeMillis - oneDayTimeMillis * 3);
        Date dateFiveDate = new Date(currentTimeMillis - oneDayTimeMillis * 2);
        Date dateSixDate = new Date(currentTimeMillis - oneDayTimeMillis);
        Date dateSeventDate = new Date(currentTimeMillis);
        // The "dd" pattern shows only the two-digit day of the month; for example, the 5th appears
        // as 05.
        dateSeven.setText(sdf.format(dateSeventDate));
        dateSix.setText(sdf.format(dateSixDate));
        dateFive.setText(sdf.format(dateFiveDate));
        dateFour.setText(sdf.format(dateFourDate));
        dateThree.setText(sdf.format(dateThreeDate));
        dateTwo.setText(sdf.format(dateTwoDate));
        dateOne.setText(sdf.format(dateOneDate));

        // These are added in the same order as dateTextViewList, so dateList.get(i) is the day
        // shown in cell i.
        dateList.add(dateOneDate);
        dateList.add(dateTwoDate);
        dateList.add(dateThreeDate);
        dateList.add(dateFourDate);
        dateList.add(dateFiveDate);
        dateList.add(dateSixDate);
        dateList.add(dateSeventDate);

        //设置星期
        weekSeven.setText(getWeek(dateSeventDate));
        weekSix.setText(getWeek(dateSixDate));
        weekFive.setText(getWeek(dateFiveDate));
        weekFour.setText(getWeek(dateFourDate));
        weekThree.setText(getWeek(dateThreeDate));
        weekTwo.setText(getWeek(dateTwoDate));
        weekOne.setText(getWeek(dateOneDate));
        // Starts on today (index 6). This also rewrites the header with the same full date it
        // already shows.
        changeSelectDataBackground(6);
        viewPager.setCurrentItem(6);

    }

    /**
     * 初始化viewPager
     */
    private void setupViewPager(ViewPager viewPager) {
        // Adds a fixed order of seven pages. Page index i is paired with date cell i, not with a
        // weekday computed from dateList.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(HealthSundayFragment.newInstance());
        adapter.addFragment(HealthMondayFragment.newInstance());
        adapter.addFragment(HealthTuesdayFragment.newInstance());
        adapter.addFragment(HealthWednesdayFragment.newInstance());
        adapter.addFragment(HealthThursdayFragment.newInstance());
        adapter.addFragment(HealthFridayFragment.newInstance());
        adapter.addFragment(HealthSaturdayFragment.newInstance());
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // Each cell ID maps to its index, from 0 for date_one to 6 for date_seven. If the page
        // changes, the pager's onPageSelected then applies the same highlight a second time.
        switch (v.getId()) {
            case R.id.date_seven:
                changeSelectDataBackground(6);
                viewPager.setCurrentItem(6);
                break;
            case R.id.date_one:
                changeSelectDataBackground(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.date_two:
                changeSelectDataBackground(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.date_three:
                changeSelectDataBackground(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.date_four:
                changeSelectDataBackground(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.date_five:
                changeSelectDataBackground(4);
                viewPager.setCurrentItem(4);
                break;
            case R.id.date_six:
                changeSelectDataBackground(5);
                viewPager.setCurrentItem(5);
                break;
            default:
                break;
        }
    }

    /**
     * 改变选中显示的日期
     */
    private void changeSelectDataBackground(int position) {
        // position must be 0 to 6. Any other value makes dateList.get throw
        // IndexOutOfBoundsException.
        todayDateTextView.setText(todayStringFormat.format(dateList.get(position)));
        for (int i = 0; i < dateTextViewList.size(); i++) {
            if (i == position) {
                TextView textView = dateTextViewList.get(i);
                // The selected cell gets the highlight drawable and white text. Every other cell
                // goes back to a white background.
                textView.setBackground(getResources().getDrawable(R.drawable.home_health_select_date_background));
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                TextView textView = dateTextViewList.get(i);
                textView.setBackgroundColor(getResources().getColor(R.color.white));
                // Among unselected cells, the two ends (indexes 0 and 6) use gray_99 and the
                // middle five use black_19. For example, with position 3, cells 0 and 6 are gray
                // and cells 1, 2, 4 and 5 are black_19.
                if (i == 0 || i == dateTextViewList.size() - 1) {
                    textView.setTextColor(getResources().getColor(R.color.gray_99));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.black_19));
                }
            }
        }
    }

    /**
     * 根据日期取得星期几
     */
    public static String getWeek(Date date) {
        String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
        // Calendar.getInstance uses the device's default time zone and locale. The weekday
        // therefore follows local time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weeks[index - 1] is chosen. For
        // example, a Wednesday gives 4 and returns weeks[3]. The only value left for the final
        // return is 7, Saturday, which gives weeks[6].
        int week_index = cal.get(Calendar.DAY_OF_WEEK);

        if (week_index == 1) {
            return weeks[0]+"";
        }else if (week_index == 2) {
            return weeks[1]+"";
        }else if(week_index ==3){
            return weeks[2]+"";
        }else if(week_index ==4){
            return weeks[3]+"";
        }else if(week_index ==5){
            return weeks[4]+"";
        }else if(week_index ==6){
            return weeks[5]+"";
        }
        return  weeks[6]+"";

    }
}
