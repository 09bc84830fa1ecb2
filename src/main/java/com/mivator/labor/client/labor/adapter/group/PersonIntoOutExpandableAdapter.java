/*
 * Shows work groups as expandable headers with their members as child rows, each row with a
 * checkbox, and tracks which boxes are ticked. Selection lives in two parallel structures: one
 * Boolean per group, and one list of Booleans per group indexed like the member lists. Both
 * checkbox listeners read and write these structures and then redraw through notifyDataSetChanged.
 * Ticking the last member of a group ticks the group, and ticking a group ticks all its members;
 * either can report through the IsAllChecked callback whether every group is ticked. Callers read
 * the result through the two getters, and the callback must be set with setIsAllCheck before any
 * box can change.
 */
package com.mivator.labor.client.labor.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivator.labor.client.R;
import com.mivator.labor.client.common.logic.GlideCircleTransform;
import com.mivator.labor.client.labor.model.group.ClassDataModel;
import com.mivator.labor.client.labor.model.group.ClassMemberDataModel;

import java.util.ArrayList;

public class PersonIntoOutExpandableAdapter extends BaseExpandableListAdapter {
    LayoutInflater mInflater;
    ViewParent mViewParent;
    ViewChild mViewChild;
    ArrayList<ClassDataModel> classList;
    /**
     * One inner list per group, indexed by the same group position as classList, each holding that
     * group's members in child order.
     */
    ArrayList<ArrayList<ClassMemberDataModel>> classMemberList;
    Context context;
    /**
     * Per-group member tick states; each inner list must hold one entry per member before
     * getChildView runs for that group, since the child view reads and writes index childPosition
     * directly.
     */
    private ArrayList<ArrayList<Boolean>> childIsCheckedList;
    /**
     * Tick state per group, with the same length and order as classList.
     */
    private ArrayList<Boolean> parentIsCheckedList;
    private IsAllChecked isAllChecked;

    private boolean isParentClick = true;
    /**
     * Records which kind of checkbox was touched last: true for a group box, false for a member
     * box. The group listener clears member states only when it is true.
     */
    private boolean isParent = true;


    /**
     * 构造方法
     *
     * @param context
     * @param classList
     * @param classMemberList
     */
    public PersonIntoOutExpandableAdapter(Context context, ArrayList<ClassDataModel> classList, ArrayList<ArrayList<ClassMemberDataModel>> classMemberList) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.classList = classList;
        this.classMemberList = classMemberList;
        //child显示选中状态的链表
        childIsCheckedList = new ArrayList<ArrayList<Boolean>>();
        //parent显示是否选中状态的链表
        parentIsCheckedList = new ArrayList<Boolean>();
        // Every group starts unticked and every member list starts empty. The constructor adds no
        // member entries, so they have to be added through the list returned by
        // getChildIsCheckedList.
        for (int i = 0; i < classList.size(); i++) {
            parentIsCheckedList.add(false);
            childIsCheckedList.add(new ArrayList<Boolean>());
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return classMemberList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh view and holder are made on every call and convertView is not reused, so each
        // row's listeners only ever see the positions captured here.
        mViewChild = new ViewChild();
        convertView = mInflater.inflate(R.layout.person_into_out_item_child_new_layout, null);

        mViewChild.childName = (TextView) convertView.findViewById(R.id.person_into_out_child_name);
        mViewChild.idCard = (TextView) convertView.findViewById(R.id.person_into_out_idCard);
        mViewChild.vImage = (ImageView) convertView.findViewById(R.id.person_into_out_v_headImage);
        mViewChild.childStatus = (TextView) convertView.findViewById(R.id.person_into_out_child_status);
        mViewChild.headImg = (ImageView) convertView.findViewById(R.id.person_into_out_headImg);
        mViewChild.isChecked = (CheckBox) convertView.findViewById(R.id.person_into_out_child_rb);
        mViewChild.childName.setText(classMemberList.get(groupPosition).get(childPosition).getName());
        mViewChild.idCard.setText(classMemberList.get(groupPosition).get(childPosition).getIdCard());

        // Values 1 and 2 both count as verified; any other value shows the unverified badge.
        int isAuthStatus = classMemberList.get(groupPosition).get(childPosition).getIsAuth();
        if (isAuthStatus == 1 || isAuthStatus == 2) {
            mViewChild.vImage.setImageResource(R.mipmap.verified);
        } else {
            mViewChild.vImage.setImageResource(R.mipmap.unverified);
        }
        // Join status 1 and 3 both show the orange pending label and 2 shows the grey entered
        // label; any other value leaves the status text as the layout defines it.
        if (classMemberList.get(groupPosition).get(childPosition).getJoinStatus() == 1) {
            mViewChild.childStatus.setText("待进场");
            mViewChild.childStatus.setTextColor(context.getResources().getColor(R.color.orange));
        } else if (classMemberList.get(groupPosition).get(childPosition).getJoinStatus() == 2) {
            mViewChild.childStatus.setText("已进场");
            mViewChild.childStatus.setTextColor(context.getResources().getColor(R.color.gray_99));
        } else if (classMemberList.get(groupPosition).get(childPosition).getJoinStatus() == 3) {
            mViewChild.childStatus.setText("待进场");
            mViewChild.childStatus.setTextColor(context.getResources().getColor(R.color.orange));
        }
        // The stored state is applied before the listener is attached, so restoring it does not
        // fire the listener (whose redraw would bind this row again).
        if (childIsCheckedList.get(groupPosition).get(childPosition)) {
            mViewChild.isChecked.setChecked(true);
        } else if (!childIsCheckedList.get(groupPosition).get(childPosition)) {
            mViewChild.isChecked.setChecked(false);
        }
        mViewChild.isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //当child是选中状态的时候，将是否选中相应的position的值设为ture
                    childIsCheckedList.get(groupPosition).set(childPosition, true);

                    //判断当前父布局下的子项是否选中，如果都是选中的，将父项设为选中状态
                    boolean flag = true;
                    // Scans the whole group rather than keeping a count. For example, with three
                    // members where the first two are already ticked, ticking the third leaves
                    // flag true and ticks the group.
                    for (int i = 0; i < childIsCheckedList.get(groupPosition).size(); i++) {
                        if (!childIsCheckedList.get(groupPosition).get(i)) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        parentIsCheckedList.set(groupPosition, true);
                    }

                    // The callback is called here only when every group is ticked; otherwise this
                    // branch reports nothing, and the caller keeps whatever state it last
                    // received.
                    boolean isAllFlag = true;
                    for (int i = 0; i < parentIsCheckedList.size(); i++) {
                        if (!parentIsCheckedList.get(i)) {
                            isAllFlag = false;
                        }
                    }
                    if (isAllFlag) {
                        isAllChecked.isAllChecked(true);
                    }
                } else {
                    //当child是非选中状态时，将是否选中相应位置数据设为false，同时也将对应的parent的状态的值也设为false
                    childIsCheckedList.get(groupPosition).set(childPosition, false);
                    // Unticking any single member unticks its group and reports not-all, without
                    // touching the other members.
                    parentIsCheckedList.set(groupPosition, false);
                    isAllChecked.isAllChecked(false);
                }
                // Redrawing rebuilds the group header so its box shows the updated group state.
                notifyDataSetChanged(); //重绘
            }
        });

        // Returning false lets the touch go on to the checkbox, so the click still toggles it; the
        // flag only tells the group listener that the change started from a member.
        mViewChild.isChecked.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isParent = false;
                return false;
            }
        });

        // The photo URL is the photoHead string resource followed by the member's image path; on
        // load failure the default head is shown, and either image is cropped to a circle.
        Glide.with(context).load(context.getResources().getString(R.string.photoHead) + classMemberList.get(groupPosition).get(childPosition).getImage())
                .error(R.mipmap.default_head)
                .transform(new GlideCircleTransform(context))
                .into(mViewChild.headImg);
        return convertView;
    }

    /**
     * Holder for one member row's views; it is not stored as a tag, so it lives only for the call
     * that fills it.
     */
    static class ViewChild {
        TextView childName;
        ImageView vImage;
        TextView childStatus;
        TextView idCard;
        ImageView headImg;
        CheckBox isChecked;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return classMemberList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return classList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // As with members, the header is inflated anew on each call.
        mViewParent = new ViewParent();
        convertView = mInflater.inflate(R.layout.person_into_out_item_parent_new_layout, null);
        mViewParent.name = (TextView) convertView.findViewById(R.id.person_into_out_name);
        mViewParent.arrow = (ImageView) convertView.findViewById(R.id.person_into_out_arrow);
        mViewParent.isChecked = (CheckBox) convertView.findViewById(R.id.person_into_out_parent_rb);
        // Header text is the group name followed by its count in brackets, e.g. name(5) for a
        // count of 5.
        mViewParent.name.setText(classList.get(groupPosition).getName() + "(" + classList.get(groupPosition).getCount() + ")");

        // The state is applied before the listener is attached, so restoring it does not fire the
        // listener.
        if (parentIsCheckedList.get(groupPosition)) {
            mViewParent.isChecked.setChecked(true);
        } else
            mViewParent.isChecked.setChecked(false);

        if (isExpanded) {
            mViewParent.arrow.setImageResource(R.mipmap.black_down_arrow);
        } else {
            mViewParent.arrow.setImageResource(R.mipmap.right_arrow);
        }

        // Marks the coming change as started from a group box; returning false keeps normal
        // checkbox handling.
        mViewParent.isChecked.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isParent = true;
                return false;
            }
        });
        mViewParent.isChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking a group ticks all of its existing member entries, then reports
                // all-selected only if every group is now ticked.
                if (isChecked) {
                    //给该父项下的所有子项设为选中状态
                    parentIsCheckedList.set(groupPosition, true);
                    for (int i = 0; i < childIsCheckedList.get(groupPosition).size(); i++) {
                        childIsCheckedList.get(groupPosition).set(i, true);
                    }
                    //判断所有父项是否都选中，如果都是选中的，通知全选
                    boolean flag = true;
                    for (int i = 0; i < parentIsCheckedList.size(); i++) {
                        if (!parentIsCheckedList.get(i)) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        isAllChecked.isAllChecked(true);
                    }

                } else {
                    // Unticking a group always clears its own flag, but clears its members only
                    // when isParent shows the touch came from a group box. An untick that followed
                    // a member touch therefore keeps the other members' states.
                    parentIsCheckedList.set(groupPosition, false);
                    if (isParent) {
                        for (int i = 0; i < childIsCheckedList.get(groupPosition).size(); i++) {
                            childIsCheckedList.get(groupPosition).set(i, false);
                        }
                    }

                    // Not-all is reported whenever any group is unticked.
                    isAllChecked.isAllChecked(false);

                }
                notifyDataSetChanged(); //重绘
            }
        });
        return convertView;
    }

    static class ViewParent {
        TextView name;
        ImageView arrow;
        CheckBox isChecked;
    }

    //一些稳定的标参数（参数意义见BaseExpandableListAdapter定义）
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //设置是否可点击某个子项
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Receives true when every group becomes ticked and false whenever a member or a group is
     * unticked.
     */
    public interface IsAllChecked {
        void isAllChecked(boolean isAllChecked);
    }

    public void setIsAllCheck(IsAllChecked isAllChecked) {
        this.isAllChecked = isAllChecked;
    }

    /**
     * Returns the live list, not a copy; changes made through it are read on the next redraw and
     * only show after notifyDataSetChanged.
     */
    public ArrayList<ArrayList<Boolean>> getChildIsCheckedList() {
        return childIsCheckedList;
    }

    public ArrayList<Boolean> getParentIsCheckedList() {
        return parentIsCheckedList;
    }


}
