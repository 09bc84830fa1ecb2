/*
 * Shows one month as a six-week grid of day cells and colours each day as checked, locked, today
 * or plain. setCalendar picks the month and sorts its days into isChecks and locks by comparing
 * them with the real current date. renderCalendar then builds 42 dates and gives them to
 * CalendarAdapter, whose getView reads curDate and both lists for each cell. Taps and long presses
 * on the grid reach the optional listener as Date objects.
 */
package com.mivator.labor.client.labor.view.project;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.view.personManagement.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewCalendar extends LinearLayout {

    private static final String tag = "NewCalendar";

    private NoScrollGridView grid;

    SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMMM yyyy");

    private String displayFormat;
    /*用来保存一些已经证实参与过的日期*/
    private ArrayList<Integer> isChecks;
    /*用来保存一些已经被锁住的日期*/
    private ArrayList<Integer> locks;

    /**
     * May stay null; both grid handlers check it before calling it.
     */
    public NewCalendarListener listener;

    /**
     * Month on display; it starts at the current moment, and the grid and adapter use only its
     * year and month.
     */
    private Calendar curDate = Calendar.getInstance();

    /**
     * Each callback receives the Date of the touched cell, which can belong to the month before or
     * after the one shown.
     */
    public interface NewCalendarListener {
        public void onItemLongPress(Date d);

        public void onItemPress(Date d);
    }

    public NewCalendar(Context context) {
        super(context);
        initControl(context, null);
    }

    public NewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
        Log.e(tag, " initControl called! TWO");
    }

    public NewCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControl(context, attrs);
        Log.e(tag, " initControl called! THREE");
    }

    /**
     * month is zero-based, matching Calendar.set and the Date.getMonth values it is compared with.
     * checks holds day-of-month numbers and must be non-null, since it is logged with toString.
     */
    public void setCalendar(int year, int month, int day ,ArrayList<Integer> checks) {
        /*设置日历当前的年月日*/
        curDate.set(year, month, day);
        /*获取当前年月日 ，主要用来显示当前日期，和做具体逻辑*/
        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy.MM.dd").format(now.getTime());
        /*请空数据*/
        isChecks.clear();
        locks.clear();
        Log.e("date","checks:"+checks.toString());
        Log.e("date","year:"+year+"month:"+month+"day:"+day+" " +
                        "now.getTime().getMonth():"+Integer.parseInt
                (today.substring(0,4))+"-"+now.getTime().getMonth()+":"+now.after
                (curDate));
        // Same month and year as now: only days up to today are sorted, so on the 17th days 1 to
        // 17 go into isChecks or locks and days from the 18th on go into neither.
        if (now.getTime().getMonth()==month&&Integer.parseInt
                (today
                .substring(0,4))==year){/*如果是当前月*/
            Log.e("date","当前月");
            // Characters 8 to 10 of the yyyy.MM.dd string are the two-digit day of the month.
            for (int i = 1;i<=Integer.parseInt(today.substring(8,10));i++){
                if (checks.contains(i)){
                    isChecks.add(i);
                }else {
                    locks.add(i);
                }
            }
        }else if (now.getTime().getMonth()<month&&Integer.parseInt
                (today.substring
                (0,4))==year||Integer.parseInt
                (today.substring
                        (0,4))<year){/*当前月之后*/
            /*不处理*/
            Log.e("date","当前月之后");
        }else if (now.getTime().getMonth()>month&&Integer.parseInt
                (today
                        .substring(0,4))==year||Integer.parseInt(today
                .substring
                (0,4))>year){/*当前月之前*/
            /*数据写入*/
            Log.e("date","当前月之前");
            // A past month has every day sorted, up to the month's real length, for example 30, or
            // 29 for a leap-year February.
            for (int i = 1;i<=curDate.getActualMaximum(Calendar.DAY_OF_MONTH);i++){
                if (checks.contains(i)){
                    isChecks.add(i);
                }else {
                    locks.add(i);
                }
            }
        }
        Log.e("date","isChecks:"+isChecks.toString());
        Log.e("date","locks:"+locks.toString());
        /*绘制*/
        renderCalendar();
    }

    /**
     * The lists are created before the grid is bound and rendered, because renderCalendar installs
     * an adapter whose getView reads them, and it needs grid to exist.
     */
    private void initControl(Context context, AttributeSet attrs) {
        isChecks = new ArrayList<>();
        locks = new ArrayList<>();
        bindControl(context);
        bindControlEvent();

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.NewCalendar);
        try {
            // Reads the first attribute of the NewCalendar styleable. When it is absent, including
            // when the one-argument constructor passes null attrs, the value falls back to "MMMM
            // yyyy".
            displayFormat = ta.getString(0);
            /*格式信息*/
            if (displayFormat == null)
                displayFormat = "MMMM yyyy";

        } finally {
            // Recycling in finally returns the TypedArray even if reading it throws.
            ta.recycle();
        }


        renderCalendar();
    }

    private void renderCalendar() {
        ArrayList<Date> cells = new ArrayList<Date>();
        Calendar calendar = (Calendar) curDate.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Log.e(tag, sdf1.format(calendar.getTime()));
        // Calendar.SUNDAY is 1, so day counts the days from the preceding Sunday to the 1st; if
        // the 1st is a Wednesday (4), day is 3 and the grid starts three days earlier.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        Log.e(tag, "---" + calendar.get(Calendar.DAY_OF_WEEK));
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        Log.e(tag, sdf1.format(calendar.getTime()));
        // 42 cells make six rows of seven, which holds the most a month can need: 6 leading days
        // plus 31 days is 37.
        while (cells.size() < 42) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        grid.setAdapter(new CalendarAdapter(getContext(), cells));
    }

    private void bindControl(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        grid = (NoScrollGridView) layoutInflater.inflate(R.layout.calendar_view, this, true).findViewById(
                R.id.calendar_grid);
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> a,
                                           View v, int position, long id) {
                // Returning false leaves the long press unconsumed when nobody listens.
                if (null == listener) return false;
                listener.onItemLongPress((Date) a.getItemAtPosition(position));
                return true;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != listener) {
                    listener.onItemPress((Date) parent.getItemAtPosition(position));
                }
            }
        });
        Log.e(tag, " bindControl called! ");

    }

    private void bindControlEvent() {
    }

    private class CalendarAdapter extends ArrayAdapter<Date> {
        LayoutInflater inflater;

        public CalendarAdapter(Context context, ArrayList<Date> days) {
            super(context, R.layout.calendar_text_day, days);
            inflater = LayoutInflater.from(context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // day in question
            Date date = getItem(position);
            // Day of the month, 1 to 31.
            int day = date.getDate();
            // today
            Date today = new Date();

            boolean curMonth = false;

            // inflate item if it does not exist yet
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.calendar_text_day, parent, false);
            }

            // show the day number
            CalendarTextView cellView = (CalendarTextView) convertView;
            cellView.setText(String.valueOf(day));

            Calendar calendar = (Calendar) curDate.clone();
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            // compare dates
            if (date.getMonth() == curDate.getTime().getMonth()) {
                cellView.setTextColor(Color.parseColor("#000000"));
                curMonth = true;
                // The grid starts on a Sunday, so column 0 is Sunday and column 6 Saturday; both
                // get red text.
                int week = position%7;
                if (week==0||week==6){
                    cellView.setTextColor(Color.parseColor("#ff0000"));
                }
            } else {
                // The alpha byte 00 makes the day numbers of neighbouring months fully
                // transparent.
                cellView.setTextColor(Color.parseColor("#00999999"));
                curMonth = false;
            }
            /*锁住的情况*/
            for (int i = 0;i<locks.size();i++){
                // locks and isChecks hold bare day numbers, so the curMonth test stops, for
                // example, the 3rd of the next month from matching a locked 3rd.
                if (date.getDate() == locks.get(i)&& curMonth) {/*锁住*/
                    cellView.setBackgroundResource(R.drawable.gray_circle);
                    cellView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            /*已参与的情况*/
            for (int i = 0;i<isChecks.size();i++){
                if (date.getDate() == isChecks.get(i)&& curMonth) {
                    cellView.setBackgroundResource(R.drawable.light_blue_circle);
                    cellView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            /*当前月，如果isChecks有则显示参与的样式，如果没有则显示默认样式*/
            if (curMonth &&today.getDate()==date.getDate()&&
                    today.getMonth()==date.getMonth()&&
                    today.getYear()==date.getYear()){
                        if (isChecks.contains(today.getDate())) {
                                cellView.setBackgroundResource(R.drawable.blue_circle);
                                cellView.setTextColor(Color.parseColor("#ffffff"));
                       }else {
                                cellView.setBackgroundColor(Color.WHITE);
                                cellView.setTextColor(Color.parseColor("#000000"));
                        }
                    }

            return convertView;
        }

    }

}
