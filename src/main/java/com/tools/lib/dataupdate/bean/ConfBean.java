package com.tools.lib.dataupdate.bean;

/**
 * One entry of the downloaded data-version list: the version code of a data file.
 */
public class ConfBean {
    private String vc;

    public String getVc() {
        return vc;
    }
}
