/*
 * Shows one row per worker with an expected pay amount, an editable amount actually paid, and the
 * balance still owed, and checks each edit as it is typed. The expected amount is worked out once
 * in the constructor as record days times price, rounded to two decimals, and kept in
 * payAmountList. The paid amounts live in the caller's actualAmountList, which this adapter
 * overwrites in place, while canSubmitList holds a per-row pass or fail flag. A single shared
 * TextWatcher serves every row; it finds its row through selectedEditTextPosition, which touch and
 * focus events set from the EditText's position tag. The watcher is attached only to the focused
 * field, so text filled in by getView does not trigger validation.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.labor.client.R;
import com.velravex.labor.net.bean.WorkerInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IncreaseSalaryWorkHourAdapter extends BaseAdapter implements View.OnFocusChangeListener,View.OnTouchListener {

    private List<WorkerInfo> dataList;
    private Context context;
    // 记录用户是否能够提交
    private List<Boolean> canSubmitList;
    private List<Double> payAmountList;
    private List<Double> actualAmountList;
    /**
     * Maps a row position to the balance TextView last bound for it, so the shared watcher can
     * update the balance of the row being edited.
     */
    private Map<Integer,TextView> balanceTextViewMap;
    /**
     * Row of the EditText last touched or focused; stays -1 until then.
     */
    private int selectedEditTextPosition=-1;

    private OnLoseFocusListener onLoseFocusListener;
    private DecimalFormat df;



    public IncreaseSalaryWorkHourAdapter(Context context , final List<WorkerInfo> dataList, List<Double> actualAmountList) {
        this.context = context;
        this.dataList = dataList;
        canSubmitList = new ArrayList<>();
        payAmountList = new ArrayList<>();
        this.actualAmountList = actualAmountList;
        balanceTextViewMap = new ArrayMap<>();
        // Locale.US keeps '.' as the decimal separator, so Double.valueOf can parse the formatted
        // string back.
        df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));


        for (int i = 0; i < dataList.size(); i++) {
            canSubmitList.add(true);
            // For example, 2.5 days at 120.333 gives 300.8325, which formats to "300.83" and is
            // stored as 300.83.
            double d = dataList.get(i).getRecordDay()*  dataList.get(i).getPrice();
            // 保留两位小数
            payAmountList.add( Double.valueOf(df.format(d)));
        }
    }

    public List<Boolean> getCanSubmitList() {
        return canSubmitList;
    }

    public void setOnLoseFocusListener(OnLoseFocusListener onLoseFocusListener) {
        this.onLoseFocusListener = onLoseFocusListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView name;
        public TextView workerType;
        public TextView recordDay;
        public TextView price;
        public TextView totalPayAmount;
        public EditText finalPayingAmount;
        public TextView balance;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 当前位置对应的view
        View view;
        // 声明ViewHolder
        final ViewHolder holder;
        // 复用convertView
        if (convertView == null) {

            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.increase_salary_sheet_work_hour_item, null);
            holder.name = view.findViewById(R.id.increase_salary_sheet_work_hour_item_name);
            holder.workerType = view.findViewById(R.id.increase_salary_sheet_work_hour_item_workType);
            holder.recordDay = view.findViewById(R.id.increase_salary_sheet_work_hour_item_day);
            holder.price = view.findViewById(R.id.increase_salary_sheet_work_hour_item_price);
            holder.totalPayAmount = view.findViewById(R.id.increase_salary_sheet_work_hour_item_totalPayAmount);
            holder.finalPayingAmount = view.findViewById(R.id.increase_salary_sheet_work_hour_item_finalPayingAmount);
            holder.balance = view.findViewById(R.id.increase_salary_sheet_work_hour_item_balance);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A recycled view is registered again under its new position, so the most recent getView
        // for a position decides which TextView the watcher updates.
        balanceTextViewMap.put(position,holder.balance);


        holder.finalPayingAmount.setTag(position);
        holder.finalPayingAmount.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 首位为 . 改为  0.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // 是否含有小数点
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // 判断小数点位数
                    String field = dest.toString().substring(index);
                    // Rejects a fourth character after the point when it would be typed after the
                    // point: with "12.34" the slice ".34" has length 3, so typing at index 5 is
                    // dropped, while typing before the point is still allowed.
                    if (field.length() == 3 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        }});

        // 焦点变化监听
        holder.finalPayingAmount.setOnFocusChangeListener(this);
        // 触摸时记录当前位置
        holder.finalPayingAmount.setOnTouchListener(this);

        // 删除操作监听
        final ViewHolder finalHolder = holder;
        holder.finalPayingAmount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 删除
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String val = finalHolder.finalPayingAmount.getText().toString();
                    // A non-empty positive amount resets the stored paid amount to 0, and the
                    // whole field is then cleared. Returning false lets the key event go on to the
                    // EditText.
                    if (!"".equals(val) && Double.valueOf(val) > 0) {
                        actualAmountList.set(position, 0d);
                    }
                    finalHolder.finalPayingAmount.setText("");
                }
                return false;
            }
        });



        // Detached before the setText calls below, so filling the row in does not run validation
        // against whatever row was selected earlier.
        holder.finalPayingAmount.removeTextChangedListener(mTextWatcher);
        WorkerInfo workerInfo = dataList.get(position);
        if (workerInfo != null) {
            holder.name.setText(workerInfo.getWorkerName());
            holder.workerType.setText(workerInfo.getWorkerType());
            holder.recordDay.setText(String.valueOf(workerInfo.getRecordDay()));
            holder.price.setText(String.valueOf(workerInfo.getPrice()));
            // 初始化给EditText,balance赋值
            double finalPayingAmount = actualAmountList.get(position);
            double totalPayAmount = payAmountList.get(position);
            holder.totalPayAmount.setText(String.valueOf(totalPayAmount));
            // 判断金额是否有误
            if (finalPayingAmount >= 0) {
                double balance = totalPayAmount - finalPayingAmount;
                if (balance >=0) {
                    holder.finalPayingAmount.setText(String.valueOf(finalPayingAmount));
                    holder.balance.setText(String.valueOf(df.format(balance)));
                    canSubmitList.set(position, true);
                }else {
                    actualAmountList.set(position, 0d);
                    holder.finalPayingAmount.setText(String.valueOf(0));
                    holder.balance.setText(String.valueOf(totalPayAmount));
                    canSubmitList.set(position,false);
                }
            }else {
                actualAmountList.set(position, 0d);
                holder.finalPayingAmount.setText(String.valueOf(0));
                holder.balance.setText(String.valueOf(totalPayAmount));
                canSubmitList.set(position, false);
            }
        }

        // Only the field that still has focus after rebinding gets the watcher back, and its row
        // becomes the selected one.
        if (holder.finalPayingAmount.hasFocus()) {
            selectedEditTextPosition = position;
            holder.finalPayingAmount.addTextChangedListener(mTextWatcher);
        }
        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Taken on ACTION_UP. Returning false lets the EditText still handle the touch and
            // take focus.
            selectedEditTextPosition = (int) ((EditText) v).getTag();
        }
        return false;
    }

    /**
     * 获取焦点时添加文本监听，失去焦点时移除
     */

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText text = (EditText) v;
        if (hasFocus) {
            selectedEditTextPosition = (int) text.getTag();
            text.addTextChangedListener(mTextWatcher);
        } else {
            text.removeTextChangedListener(mTextWatcher);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the row from selectedEditTextPosition, which touch or focus must have set
            // before any typing.
            BigDecimal totalAmount = BigDecimal.valueOf(payAmountList.get(selectedEditTextPosition));
            String m = s.toString();
            BigDecimal finalPayingAmount;
            if ("".equals(m)) {
                // An emptied field counts as 0, which passes validation and makes the balance
                // equal the full expected amount.
                finalPayingAmount = new BigDecimal(0);
            } else {
                finalPayingAmount = new BigDecimal(m);
            }

            BigDecimal bd = new BigDecimal(0);
            // Accepted only when 0 ≤ paid ≤ expected. For example, expected 300.83 and typed 100.5
            // give a balance of 200.33, rounded half-up to two places.
            if (finalPayingAmount.compareTo(bd) >= 0 && totalAmount.subtract(finalPayingAmount).compareTo(bd) >=0) {
                canSubmitList.set(selectedEditTextPosition,true);
                actualAmountList.set(selectedEditTextPosition, finalPayingAmount.doubleValue());
                // 计算并展示剩余欠款
                BigDecimal balance = totalAmount.subtract(finalPayingAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
                TextView textView = balanceTextViewMap.get(selectedEditTextPosition);
                textView.setText(String.valueOf(balance));
                if (onLoseFocusListener != null) {
                    // Despite its name, this is called on every valid edit, not only when focus is
                    // lost.
                    onLoseFocusListener.OnLoseFocus(selectedEditTextPosition, finalPayingAmount);
                }
            } else {
                // When a value is rejected, the balance text keeps its last valid value; only the
                // stored amount drops to 0 and the row is flagged.
                canSubmitList.set(selectedEditTextPosition,false);
                actualAmountList.set(selectedEditTextPosition, 0d);
                Toast.makeText(context, "实发工资有误，请重新输入!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Gets the row position and the accepted paid amount from the shared watcher.
     */
    public interface OnLoseFocusListener {
        void OnLoseFocus(int position,BigDecimal finalPayingAmount);
    }
}
