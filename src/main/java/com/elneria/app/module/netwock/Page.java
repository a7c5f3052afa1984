/*
 * Paging block that BazaarBaseDao parses from a reply's page field: current page, page count and
 * item count, each 0 when the field is absent.
 */
package com.elneria.app.module.netwock;

public class Page {
    private int page;
    private int pageTotal;
    private int dataTotal;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(int dataTotal) {
        this.dataTotal = dataTotal;
    }
}
