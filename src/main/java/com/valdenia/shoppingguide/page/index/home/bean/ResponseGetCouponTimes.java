/*
 * Mirrors a paged response: status, page, size and total counts, a server time, an id string and a
 * nested data object holding a list of time and coupon count pairs. Getters and setters only store
 * values; there are no checks and no derived values.
 */
package com.valdenia.shoppingguide.page.index.home.bean;

import java.util.List;

public class ResponseGetCouponTimes
{
    private String cac_id;
    private DataBean data;
    private int page;
    /**
     * Held as a long, unlike the int counters beside it, so values past the int limit of
     * 2147483647 still fit.
     */
    private long server_time;
    private int size;
    private int status;
    private int total;

    public String getCac_id()
    {
        return cac_id;
    }

    public DataBean getData()
    {
        return data;
    }

    public int getPage()
    {
        return page;
    }

    public long getServer_time()
    {
        return server_time;
    }

    public int getSize()
    {
        return size;
    }

    public int getStatus()
    {
        return status;
    }

    public int getTotal()
    {
        return total;
    }

    public void setCac_id(String cac_id)
    {
        this.cac_id=cac_id;
    }

    public void setData(DataBean data)
    {
        this.data=data;
    }

    public void setPage(int page)
    {
        this.page=page;
    }

    public void setServer_time(long server_time)
    {
        this.server_time=server_time;
    }

    public void setSize(int size)
    {
        this.size=size;
    }

    public void setStatus(int status)
    {
        this.status=status;
    }

    public void setTotal(int total)
    {
        this.total=total;
    }

    /**
     * Static nested, so an instance needs no enclosing response object; its list is null until
     * set.
     */
    public static class DataBean
    {
        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving()
        {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving)
        {
            this.total_saving=total_saving;
        }

        /**
         * Each entry pairs a time with a coupon count, both long; entries keep whatever order the
         * list was given in.
         */
        public static class TotalSavingBean
        {
            private long time;
            private long coupon_num;

            public long getTime()
            {
                return time;
            }

            public long getCoupon_num()
            {
                return coupon_num;
            }

            public void setTime(long time)
            {
                this.time=time;
            }

            public void setCoupon_num(long coupon_num)
            {
                this.coupon_num=coupon_num;
            }
        }
    }
}
