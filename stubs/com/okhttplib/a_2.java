// Stand-in for the okhttplib response handed to callbacks: success flag, parsed data, error text.
package com.okhttplib;

public class a_2 {
    private boolean ok;
    private Object data;
    private String error;

    public a_2(boolean ok, Object data, String error) {
        set(ok, data, error);
    }

    public void set(boolean ok, Object data, String error) {
        this.ok = ok;
        this.data = data;
        this.error = error;
    }

    /** true when the call succeeded and the data was parsed */
    public boolean ahu() {
        return ok;
    }

    public Object getData() {
        return data;
    }

    /** error text */
    public String ahy() {
        return error;
    }
}
