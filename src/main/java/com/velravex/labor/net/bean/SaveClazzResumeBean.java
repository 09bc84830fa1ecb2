package com.velravex.labor.net.bean;

/** 保存班组简历应答(v120/recruitResumeClass/keepResumeClass),只读取 code/message */
public class SaveClazzResumeBean {
}
