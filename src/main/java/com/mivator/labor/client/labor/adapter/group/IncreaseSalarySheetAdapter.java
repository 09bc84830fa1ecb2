/*
 * Lets the user enter the actual amount paid to each worker against that worker's payable amount
 * and shows the remaining balance as they type. getView fills each row from data, a private list
 * of the payable amounts and the caller's actualAmountList, which the adapter updates in place.
 * Editing runs through shared state: a touch records the row position, focus attaches a single
 * TextWatcher to the focused field, and that watcher validates each change, updates canSubmitList
 * and the row's balance view, and notifies the OnLoseFocusListener. Callers read getCanSubmitList
 * to see whether every row holds a valid amount.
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
import com.velravex.labor.net.bean.PayRollInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IncreaseSalarySheetAdapter extends BaseAdapter implements View.OnFocusChangeListener, View.OnTouchListener {


    private Context context;
    private List<PayRollInfo> data;
    /**
     * Row of the EditText last touched or focused. It is -1 until a field is touched or focused,
     * and the text watcher indexes every list with it.
     */
    private int selectedEditTextPosition = -1;
    /**
     * Per-row flag, true while the entered amount lies between zero and the payable amount.
     */
    private List<Boolean> canSubmitList;
    private List<Double> payAmountList;
    private List<Double> actualAmountList;
    private OnLoseFocusListener onLoseFocusListener;
    /**
     * Maps a position to the balance TextView of the row last bound to it, so the watcher can
     * update one row's balance without rebinding the whole list.
     */
    private Map<Integer, TextView> balanceTextViewMap;

    public IncreaseSalarySheetAdapter(Context context,
                                      List<PayRollInfo> data,
                                      List<Double> actualAmountList) {
        this.context = context;
        this.data = data;
        canSubmitList = new ArrayList<>();
        payAmountList = new ArrayList<>();
        // Shared with the caller, not copied, so writes here reach the caller's list; it needs one
        // entry per item in data.
        this.actualAmountList = actualAmountList;
        balanceTextViewMap = new ArrayMap<>();
        for (int i = 0; i < data.size(); i++) {
            canSubmitList.add(true);
            payAmountList.add(data.get(i).getPayAmuont());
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
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.increase_salary_sheet_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.increase_salary_sheet_item_name);
            holder.totalPayAmount = (TextView) convertView.findViewById(R.id.increase_salary_sheet_item_totalPayAmount);
            holder.finalPayingAmount = (EditText) convertView.findViewById(R.id.increase_salary_sheet_item_finalPayingAmount);
            holder.balance = (TextView) convertView.findViewById(R.id.increase_salary_sheet_item_balance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //用于存当前姓名后面的余额detail，用于输入监听时更新detail，因为输入时只需要监听TextWatcher接口来使用position取
        //余额view来更新，不必只监听某项focus的发生，去更新整个adapter
        balanceTextViewMap.put(position, holder.balance);

        // The tag carries the position to onTouch, which stores it in selectedEditTextPosition.
        holder.finalPayingAmount.setTag(position);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // A leading point typed into an empty field is replaced by 0., so the text still
                // parses as a number.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once the text has a point followed by two digits, input after the point is dropped.
                // For example, with 12.34 the part from the point is .34, of length 3, so the
                // inserted text is replaced by nothing.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    if (dest.toString().substring(index).length() == 3 && dstart > index) {
                        return "";
                    }
                }
                return null;
            }
        };
        holder.finalPayingAmount.setFilters(new InputFilter[]{inputFilter});

        //holder里的editText获得焦点的监听
        holder.finalPayingAmount.setOnFocusChangeListener(this);
        //触摸监听，用于记录点击的view的position，供逻辑内部实现用
        holder.finalPayingAmount.setOnTouchListener(IncreaseSalarySheetAdapter.this);
        // Delete clears the whole field rather than one character, and resets the stored amount to
        // 0 if the field held a positive value; returning false lets the key event carry on.
        holder.finalPayingAmount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String value = holder.finalPayingAmount.getText().toString();
                    if (!"".equals(value)) {
                        if (Double.valueOf(value) > 0) {
                            actualAmountList.set(position, 0d);
                        }
                    }
                    holder.finalPayingAmount.setText("");
                }
                return false;
            }
        });

        PayRollInfo payRollInfo = data.get(position);
        if (payRollInfo != null) {
            String name = payRollInfo.getWorkerName();
            holder.name.setText(name);
            double actualAmount = actualAmountList.get(position);
            double payAmount = payAmountList.get(position);
            String payAmountStr = String.valueOf(payAmount);
            holder.totalPayAmount.setText(payAmountStr);
            // Checks the stored amount on every bind. With payable 300 and actual 120 the row
            // shows 120.0 and a balance of 180.00, while an actual of 350 or a negative value is
            // reset to 0, shows the full 300.0 as balance and marks the row as not submittable.
            holder.finalPayingAmount.removeTextChangedListener(mTextWatcher);
            if (actualAmount >= 0) {
                double balance = payAmount - actualAmount;
                if (balance >= 0) {
                    holder.finalPayingAmount.setText(String.valueOf(actualAmount));
                    holder.balance.setText(String.valueOf(BigDecimal.valueOf(payAmount).subtract(BigDecimal.valueOf(actualAmount)).setScale(2, BigDecimal.ROUND_HALF_UP)));
                    canSubmitList.set(position, true);
                } else {
                    actualAmountList.set(position, 0d);
                    holder.finalPayingAmount.setText(String.valueOf(0));
                    holder.balance.setText(String.valueOf(payAmount));
                    canSubmitList.set(position, false);
                }
            } else {
                actualAmountList.set(position, 0d);
                holder.finalPayingAmount.setText(String.valueOf(0));
                holder.balance.setText(String.valueOf(payAmount));
                canSubmitList.set(position, false);
            }
            if (holder.finalPayingAmount.hasFocus()) {
                selectedEditTextPosition = position;
                holder.finalPayingAmount.addTextChangedListener(mTextWatcher);
            }
        }
        return convertView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the release of a touch records the position; returning false lets the EditText
        // still handle the touch and take focus.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            selectedEditTextPosition = (int) view.getTag();
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        final EditText v = (EditText) view;
        // Only the focused field carries mTextWatcher, so text that getView sets on other rows
        // does not reach it.
        if (hasFocus) {
            // 获得焦点，给当前的EditText添加TextWatcher监听
            selectedEditTextPosition = (int) v.getTag();
            v.addTextChangedListener(mTextWatcher);
        } else {
            // 失去焦点，去掉当前EditText的TextWatcher监听
            v.removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * One watcher is shared by all rows, and it learns which row changed only through
     * selectedEditTextPosition.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Works in BigDecimal so the comparison and the balance avoid binary rounding; an
            // empty field counts as 0.
            double payAmount = payAmountList.get(selectedEditTextPosition);
            BigDecimal payAmountBigDecimal = BigDecimal.valueOf(payAmount);
            String actualAmount = editable.toString();
            BigDecimal actualAmountBigDecimal;
            if ("".equals(actualAmount)) {
                actualAmountBigDecimal = new BigDecimal(0);
            } else {
                actualAmountBigDecimal = new BigDecimal(actualAmount);
            }
            BigDecimal zeroBigDecimal = new BigDecimal(0);
            if (actualAmountBigDecimal.compareTo(zeroBigDecimal) >= 0) {
                // An amount is accepted when 0 <= entered <= payable. For example, payable 300.5
                // and entered 100.25 stores 100.25 and shows a balance of 200.25, rounded half-up
                // to two places.
                if (payAmountBigDecimal.subtract(actualAmountBigDecimal).compareTo(zeroBigDecimal) >= 0) {
                    canSubmitList.set(selectedEditTextPosition, true);
                    actualAmountList.set(selectedEditTextPosition, actualAmountBigDecimal.doubleValue());
                    BigDecimal balance = payAmountBigDecimal.subtract(actualAmountBigDecimal).setScale(2, BigDecimal.ROUND_HALF_UP);
                    balanceTextViewMap.get(selectedEditTextPosition).setText(String.valueOf(balance));
                    // Called after every accepted change, not only on focus loss, with the row and
                    // the entered amount.
                    if (onLoseFocusListener != null) {
                        onLoseFocusListener.OnLoseFocus(selectedEditTextPosition, actualAmountBigDecimal);
                    }
                } else {
                    // An amount above the payable one is rejected: the row is flagged, its stored
                    // amount is set to 0 and a toast asks for re-entry, while the field text and
                    // the balance view are left unchanged.
                    canSubmitList.set(selectedEditTextPosition, false);
                    actualAmountList.set(selectedEditTextPosition, 0.0d);
                    Toast.makeText(context, "实发工资有误，请重新输入!", Toast.LENGTH_SHORT).show();
                }
            } else {
                canSubmitList.set(selectedEditTextPosition, false);
                actualAmountList.set(selectedEditTextPosition, 0.0d);
                Toast.makeText(context, "实发工资有误，请重新输入!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static class ViewHolder {
        public TextView name;
        public TextView totalPayAmount;
        public EditText finalPayingAmount;
        public TextView balance;
    }

    public interface OnLoseFocusListener {
        void OnLoseFocus(int position, BigDecimal actualNumber);
    }
}
