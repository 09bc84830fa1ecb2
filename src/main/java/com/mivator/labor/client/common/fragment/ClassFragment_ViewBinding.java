/*
 * Connects eleven views found under the source view to fields of ClassFragment and later releases
 * them. The constructor looks up each id and stores the typed view in the matching target field.
 * unbind nulls those same fields and forgets the target, so a second call fails. The two methods
 * must be kept in step: each field assigned in the constructor is cleared in unbind.
 */
package com.mivator.labor.client.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.client.R;

public class ClassFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It stays non-null from construction until the first unbind and
   * doubles as the marker that the bindings are still live.
   */
  private ClassFragment target;

  /**
   * Must run after the fragment's root view exists, since source is the root searched for every
   * id.
   */
  public ClassFragment_ViewBinding(ClassFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field through the quoted description
    // if the id is missing under source or the view is not of the requested class. A layout change
    // that drops or retypes one of these views therefore fails here at bind time instead of later
    // as a null field.
    target.classCheckInRecord = Utils.findRequiredViewAsType(source, R.id.fragment_class_checkInRecord, "field 'classCheckInRecord'", LinearLayout.class);
    target.classSalaryList = Utils.findRequiredViewAsType(source, R.id.fragment_class_salaryList, "field 'classSalaryList'", LinearLayout.class);
    target.classPaySalary = Utils.findRequiredViewAsType(source, R.id.fragment_class_paySalary, "field 'classPaySalary'", LinearLayout.class);
    target.classWorkSheetRecord = Utils.findRequiredViewAsType(source, R.id.fragment_class_workSheetRecord, "field 'classWorkSheetRecord'", LinearLayout.class);
    target.classInto = Utils.findRequiredViewAsType(source, R.id.fragment_class_into, "field 'classInto'", LinearLayout.class);
    target.classOut = Utils.findRequiredViewAsType(source, R.id.fragment_class_out, "field 'classOut'", LinearLayout.class);
    target.classIncrease = Utils.findRequiredViewAsType(source, R.id.fragment_class_increase, "field 'classIncrease'", LinearLayout.class);
    target.classMenu = Utils.findRequiredViewAsType(source, R.id.fragment_class_menu, "field 'classMenu'", LinearLayout.class);
    // Only classManager and classTopBg use other types; the rest are LinearLayouts. Changing a
    // view's type in the layout means changing the class argument here too.
    target.classManager = Utils.findRequiredViewAsType(source, R.id.fragment_class_class_manager, "field 'classManager'", TextView.class);
    target.classTopBg = Utils.findRequiredViewAsType(source, R.id.fragment_class_top_bg, "field 'classTopBg'", ImageView.class);
    target.classStatements = Utils.findRequiredViewAsType(source, R.id.fragment_class_statements, "field 'classStatements'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the target before touching any field, so a repeated unbind hits the null
    // check and throws.
    ClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classCheckInRecord = null;
    target.classSalaryList = null;
    target.classPaySalary = null;
    target.classWorkSheetRecord = null;
    target.classInto = null;
    target.classOut = null;
    target.classIncrease = null;
    target.classMenu = null;
    target.classManager = null;
    target.classTopBg = null;
    target.classStatements = null;
  }
}
