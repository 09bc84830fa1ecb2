/*
 * Shows one worker's basic personal and contact details in a fixed set of text views, looked up by
 * ID card type and number. newInstance stores both values in the argument bundle under
 * "idCardType" and "idCardNumber". onCreateView inflates the layout, binds every text view through
 * findView, then starts the lookup. The success callback fills the views from the returned record.
 * The marital flag becomes one of three labels, and the graduation time is formatted as a date. A
 * failure or an exception shows a short toast instead, and the views keep whatever the layout gave
 * them.
 */
package com.mivator.labor.client.labor.fragment.customize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.labor.client.R;
import com.mivator.labor.client.common.fragment.ViewPageBaseFragment;
import com.mivator.labor.client.common.utils.ToastUtils;
import com.velravex.labor.net.bean.PersonDetailBean;
import com.velravex.labor.net.bean.PersonDetailInfo;
import com.velravex.labor.net.callback.PersonDetailListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：人员详情页基本信息
 */
public class PersonInformationBaseDetailFragment extends ViewPageBaseFragment {
    /**
     * 控件
     */
    //个人信息样式
    //岗位
    private TextView positionName;
    //民族
    private TextView ethnicName;
    //政治面貌
    private TextView politicalStatusName;
    //证件类型
    private TextView idCardTypeName;
    //证件号
    private TextView idCardNumberName;
    //婚姻状况
    private TextView marriageStatusName;
    //学历
    private TextView maxEducationName;
    //毕业学校
    private TextView graduatedSchoolName;
    //毕业时间
    private TextView graduatedTimeName;
    //电话号码
    private TextView phoneNumberName;
    //邮箱
    private TextView emailName;
    //通讯地址
    private TextView phoneAddressName;
    //户籍地址
    private TextView familyAddressName;

    /**
     * Binding must finish before the request starts, because the success callback writes straight
     * into the fields that findView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_detail_base_info, container, false);
        //查找id
        findView(view);
        //加载数据
        getWorkerMasterFromQrBase();
        return view;
    }

    /**
     * 查找id
     */
    private void findView(View view) {
        //个人信息样式
        //岗位
        positionName = (TextView) view.findViewById(R.id.identity_info_position);
        //民族
        ethnicName = (TextView) view.findViewById(R.id.identity_info_ethnic);
        //政治面貌
        politicalStatusName = (TextView) view.findViewById(R.id.identity_info_political_status);
        //证件类型
        idCardTypeName = (TextView) view.findViewById(R.id.identity_info_id_card_type);
        //证件号
        idCardNumberName = (TextView) view.findViewById(R.id.identity_info_id_card_number);
        //婚姻状况
        marriageStatusName = (TextView) view.findViewById(R.id.identity_info_marriage_status);
        //学历
        maxEducationName = (TextView) view.findViewById(R.id.identity_info_max_education);
        //毕业学校
        graduatedSchoolName = (TextView) view.findViewById(R.id.identity_info_graduated_school);
        //毕业时间
        graduatedTimeName = (TextView) view.findViewById(R.id.identity_info_graduated_time);
        //电话号码
        phoneNumberName = (TextView) view.findViewById(R.id.contact_address_phone_number);
        //邮箱
        emailName = (TextView) view.findViewById(R.id.contact_address_email);
        //通讯地址
        phoneAddressName = (TextView) view.findViewById(R.id.contact_address_phone_address);
        //户籍地址
        familyAddressName = (TextView) view.findViewById(R.id.contact_address_family_address);
    }

    /**
     * @param idCardType   身份证类型
     * @param idCardNumber 身份证号码
     */
    public static PersonInformationBaseDetailFragment newInstance(String idCardType, String idCardNumber) {
        // Only these two arguments are stored; getWorkerMasterFromQrBase reads them back by the
        // same key strings, so a renamed key on one side would send nulls to the lookup.
        PersonInformationBaseDetailFragment ff = new PersonInformationBaseDetailFragment();
        Bundle args = new Bundle();
        args.putString("idCardType", idCardType);
        args.putString("idCardNumber", idCardNumber);
        ff.setArguments(args);
        return ff;
    }

    /**
     * 通过身份证获取人员信息基本信息
     */
    private void getWorkerMasterFromQrBase() {
        // Arguments are read when the request starts rather than cached in fields, so this method
        // relies on the fragment having been built through newInstance.
        Bundle args = getArguments();
        mNetWorkerManager.getWorkerMasterFromQrBase(args.getString("idCardType"), args.getString("idCardNumber"), new PersonDetailListener() {
            @Override
            public void onPrepare(String data) {

            }

            @Override
            public void onSuccess(PersonDetailBean bean) {
                // A response whose data is null is skipped silently, with no toast, and every view
                // keeps its layout text.
                PersonDetailInfo info = bean.getData();
                if (info != null) {
                    //个人信息样式
                    //岗位
                    positionName.setText(info.getAdministrativePost());
                    //民族
                    ethnicName.setText(info.getNationName());
                    //政治面貌
                    politicalStatusName.setText(info.getPoliticsType());
                    //证件类型
                    idCardTypeName.setText(info.getIdCardType());
                    //证件号
                    idCardNumberName.setText(info.getIdCardNumber());

                    //婚姻状况
                    int isMarry = info.getIsMarry();
                    // Only 0 and 1 are matched exactly; any other value, such as 2 or -1, falls
                    // through to the divorced label.
                    if (isMarry == 0) {
                        marriageStatusName.setText("未婚");
                    } else if (1 == isMarry) {
                        marriageStatusName.setText("已婚");
                    } else {
                        marriageStatusName.setText("离异");
                    }

                    //学历
                    maxEducationName.setText(info.getCultureLevel());
                    //毕业学校
                    graduatedSchoolName.setText(info.getSchool());
                    //毕业时间
                    long graduationTime = info.getGraduationTime();
                    // The long is taken as milliseconds since the epoch, so a value of 0 is
                    // rendered as the epoch's own day rather than as an empty field.
                    Date d = new Date(graduationTime);
                    // The pattern gives a four-digit year, then two-digit month and day, joined by
                    // hyphens. It uses the device's default time zone, so the shown day can shift
                    // for times near midnight.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    graduatedTimeName.setText(sdf.format(d));

                    //电话号码
                    phoneNumberName.setText(info.getCellPhone());
                    //邮箱
                    emailName.setText(info.getEmail());
                    //通讯地址
                    phoneAddressName.setText(info.getCurrAddress());
                    //户籍地址
                    familyAddressName.setText(info.getAddress());
                }
            }

            @Override
            public void onFail(String errMsg) {
                // A server message is shown as given; only a null message is replaced by the
                // generic failure text.
                ToastUtils.showShort(mActivity, errMsg != null ? errMsg : "获取人员信息失败");
            }

            @Override
            public void onException(Exception e) {
                // Exceptions never expose their message to the user; the same generic failure text
                // is shown as for a null server message.
                ToastUtils.showShort(mActivity, "获取人员信息失败");
            }
        });
    }
}
