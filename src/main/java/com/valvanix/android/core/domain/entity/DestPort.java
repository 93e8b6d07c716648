/*
 * Maps one row of the dest_port table. Each row holds its own id, the id of the area it belongs
 * to, a display name, a port id and a portlist string. The @TableName and @Id annotations give the
 * table name and key column that the generic DB helper layer needs. The String id matches the
 * String key type of DestPortDao.
 */
package com.valvanix.android.core.domain.entity;

import com.valvanix.android.core.annotation.Id;
import com.valvanix.android.core.annotation.TableName;

@TableName("dest_port")
public class DestPort {

    @Id
    private String id;

    /*片区id*/
    private String areaPortId;

    /*地区名*/
    private String name;

    /*港口id*/
    private String portId;

    /**
     * Stored as one raw string, and its format is not interpreted anywhere in this class.
     */
    private String portlist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaPortId() {
        return areaPortId;
    }

    public void setAreaPortId(String areaPortId) {
        this.areaPortId = areaPortId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getPortlist() {
        return portlist;
    }

    public void setPortlist(String portlist) {
        this.portlist = portlist;
    }
}
