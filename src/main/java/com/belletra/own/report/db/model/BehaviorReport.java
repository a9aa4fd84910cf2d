/*
 * Holds one report row for the behavior_report table, mapped by the same annotations: an Integer
 * id key and eleven String columns, among them typeId, typeFpara, typeSpara, typeTpara, num and
 * price. ReportDbHelper inserts, updates, lists and deletes these rows, the last by id. Quantity
 * and price are text columns, so any arithmetic on them needs parsing first.
 */
package com.belletra.own.report.db.model;

import com.belletra.db.annotation.Column;
import com.belletra.db.annotation.Id;
import com.belletra.db.annotation.Table;

import java.io.Serializable;

@Table(name = "behavior_report")
public class BehaviorReport implements Serializable {
    /**
     * Fixed serialization id for this Serializable class; without it, the default id would change
     * whenever fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "id")
    private Integer id;

    /**
     * 用户id
     */
    @Column(name = "user_id", length = 64)
    private String userId;

    /*
     * 上报类型
     */
    @Column(name = "rep_type", length = 16)
    private String repType;

    /**
     * type_id is declared with length 128, twice the 64 of the three parameter columns below it.
     */
    @Column(name = "type_id", length = 128)
    private String typeId;

    @Column(name = "type_fpara", length = 64)
    private String typeFpara;

    @Column(name = "type_spara", length = 64)
    private String typeSpara;

    @Column(name = "type_tpara", length = 64)
    private String typeTpara;


    /**
     * 报告的简述
     */
    @Column(name = "rep_desc", length = 128)
    private String repDesc;

    /**
     * 购买数量
     */
    @Column(name = "num", length = 32)
    private String num;

    /**
     * 购买单价
     */
    @Column(name = "price", length = 16)
    private String price;

    /**
     * 网络类型
     */
    @Column(name = "net_type", length = 16)
    private String netType;


    /**
     * 上报时间
     */
    @Column(name = "rep_time", length = 19)
    private String repTime;

    /**
     * Passing this Integer to ReportDbHelper.deleteReport(int) unboxes it, which throws
     * NullPointerException while the id is null.
     */
    public Integer getId() {
        return id;
    }


    public void setId(Integer id) {
        this.id = id;
    }


    /**
     * userId has only a setter in this class.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getRepType() {
        return repType;
    }

    public void setRepType(String repType) {
        this.repType = repType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeFpara() {
        return typeFpara;
    }


    public void setTypeFpara(String typeFpara) {
        this.typeFpara = typeFpara;
    }


    public String getTypeSpara() {
        return typeSpara;
    }


    public void setTypeSpara(String typeSpara) {
        this.typeSpara = typeSpara;
    }

    /**
     * typeTpara has only a getter; no setter is declared.
     */
    public String getTypeTpara() {
        return typeTpara;
    }


    public void setRepDesc(String repDesc) {
        this.repDesc = repDesc;
    }

    public String getRepDesc() {
        return this.repDesc;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNum() {
        return this.num;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getPrice() {
        return this.price;
    }


    public void setNetType(String netType) {
        this.netType = netType;
    }


    public String getNetType() {
        return this.netType;
    }

    public void setRepTime(String repTime) {
        this.repTime = repTime;
    }

    public String getRepTime() {
        return this.repTime;
    }


}
