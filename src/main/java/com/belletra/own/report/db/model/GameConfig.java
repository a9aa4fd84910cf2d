/*
 * Holds one row of the game_config table: an Integer id key, a String identifier, three Integer
 * columns with no declared length, and a time String of length 19. Only id and identifier have
 * getters, and the class declares no setters.
 */
package com.belletra.own.report.db.model;

import com.belletra.db.annotation.Column;
import com.belletra.db.annotation.Id;
import com.belletra.db.annotation.Table;

import java.io.Serializable;

@Table(name = "game_config")
public class GameConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @Id
    @Column(name = "id")
    private Integer id;

    @Column(name = "identifier", length = 64)
    private String identifier;

    @Column(name = "fee_tims")
    private Integer feeTims;

    /**
     * 点击次数
     */
    @Column(name = "clk_num")
    private Integer clkNum;


    @Column(name = "has_foc")
    private Integer hasFoc;

    /**
     * 时间
     */
    @Column(name = "time", length = 19)
    private String time;

    public Integer getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }
}
