/*
 * Binds one editable row per worker in a settlement. Each row shows totals from the settlement
 * data and three input fields whose edits are written straight back into the same StatementsData
 * objects the caller passed in. Rows are recycled, so each EditText carries its row position as a
 * tag. Its TextWatcher reads that tag at edit time to decide which entry to update. getView
 * changes the tag only around its own setText calls, so the watcher ignores text it did not come
 * from the user.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.labor.model.group.BalanceListModel;
import com.mivator.labor.client.labor.model.group.StatementsEditParamModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/*
 * 结算单编辑：每个工友一行，显示累计金额与结算应发，可填写结算实发、奖励、惩罚（写回结算数据）
 * */
public class StatementsListEditAdapter extends BaseAdapter {

    private Context context;
    /**
     * Both lists are read with the same position, so they must have the same length and order;
     * getCount follows detailList only.
     */
    private ArrayList<StatementsEditParamModel.StatementsData> detailList;
    private ArrayList<BalanceListModel.DataBean> balanceList;
    /**
     * Locale.US fixes the decimal point to '.', which Double.parseDouble in the watcher expects.
     * For example, 1234.5 shows as "1234.50", with no grouping separator.
     */
    private final DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    public StatementsListEditAdapter(Context context, ArrayList<StatementsEditParamModel.StatementsData> detailList, ArrayList<BalanceListModel.DataBean> balanceList) {
        this.context = context;
        this.detailList = detailList;
        this.balanceList = balanceList;
    }

    @Override
    public int getCount() {
        return detailList.size();
    }

    @Override
    public Object getItem(int position) {
        return detailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.statements_edit_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.statements_edit_item_name);
            holder.amount = (TextView) convertView.findViewById(R.id.statements_edit_item_amount);
            holder.actual = (EditText) convertView.findViewById(R.id.statements_edit_item_actual);
            holder.reward = (EditText) convertView.findViewById(R.id.statements_edit_item_reward);
            holder.punish = (EditText) convertView.findViewById(R.id.statements_edit_item_punish);
            // Watchers are attached once per inflated row. Each one is tied to its EditText and a
            // field code: 0 for actual, 1 for reward, 2 for punish.
            holder.actual.addTextChangedListener(new AmountWatcher(holder.actual, 0));
            holder.reward.addTextChangedListener(new AmountWatcher(holder.reward, 1));
            holder.punish.addTextChangedListener(new AmountWatcher(holder.punish, 2));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StatementsEditParamModel.StatementsData data = detailList.get(position);
        holder.name.setText(balanceList.get(position).getWorkerName());
        holder.amount.setText("累计总额 ￥" + df.format(data.getAddPayAmount()) + "    累计实发 ￥" + df.format(data.getAddActualAmount())
                + "\n结算应发 ￥" + df.format(data.getSettlePayAmount()));
        // 先清掉行号再填值，避免复用的行把数值写到上一个工友
        bind(holder.actual, data.getSettleActualAmount());
        bind(holder.reward, data.getRewardAmount());
        bind(holder.punish, data.getPunishAmount());
        // The tags are set only after all three bind calls, so the watcher sees -1 during the
        // programmatic setText and becomes live for this position afterwards.
        holder.actual.setTag(position);
        holder.reward.setTag(position);
        holder.punish.setTag(position);
        return convertView;
    }

    /**
     * A zero value shows as an empty field. The watcher maps empty text back to 0, so the value
     * survives being shown and read again.
     */
    private void bind(EditText edit, double value) {
        edit.setTag(-1);
        edit.setText(value == 0 ? "" : df.format(value));
    }

    private class AmountWatcher implements TextWatcher {
        private EditText edit;
        private int field;

        AmountWatcher(EditText edit, int field) {
            this.edit = edit;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // setText runs the watcher immediately, so during bind the tag is still -1 and nothing
            // is written.
            int position = (Integer) edit.getTag();
            if (position < 0) {
                return;
            }
            double value;
            try {
                // Partial input such as "." or "-" makes parsing throw. The edit is then ignored,
                // and the entry keeps its last valid value.
                value = s.length() == 0 ? 0 : Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
            StatementsEditParamModel.StatementsData data = detailList.get(position);
            // Any field code other than 0 or 1 is treated as the punish amount.
            if (field == 0) {
                data.setSettleActualAmount(value);
            } else if (field == 1) {
                data.setRewardAmount(value);
            } else {
                data.setPunishAmount(value);
            }
        }
    }

    static class ViewHolder {
        TextView name;
        TextView amount;
        EditText actual;
        EditText reward;
        EditText punish;
    }
}
