/*
 * Wraps a response that carries a result message, a result type, a token and a list of HelpBean
 * records.
 */
package com.aldarel.ecez.module.baichuan;

import java.util.ArrayList;

public class HelpListBean {
    private String resultMessag;
    private String resultType;
    private String token;
    /**
     * The list starts empty, so getResult never returns null unless setResult is given null.
     * setResult replaces the list reference rather than copying its items.
     */
    private ArrayList<HelpBean> result = new ArrayList<HelpBean>();

    public String getResultMessag() {
        return resultMessag;
    }

    public void setResultMessag(String resultMessag) {
        this.resultMessag = resultMessag;
    }

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ArrayList<HelpBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<HelpBean> result) {
        this.result = result;
    }

}
