/*
 * Holds upload results as CertificatePath items; data stays null unless populated.
 */
package com.velravex.labor.net.bean;

import java.util.List;

/** 单文件上传应答(file/springUpload),data 为 [{path}] */
public class BannerBean {

    private List<CertificatePath> data;

    public List<CertificatePath> getData() {
        return data;
    }
}
