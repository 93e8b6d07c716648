/*
 * Represents one ship choice in an XUI wheel picker. The picker shows only the ship number,
 * through getPickerViewText. The id and deadweight tonnage stay on the item so the caller can read
 * them after a selection.
 */
package com.valvanix.android.core.domain.model;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewItem;

/**
 * 选择船的item
 */
public class ShipPickerItem implements IPickerViewItem {

    private String id;
    private String shipNum;
    private Double deadweightTonnage;

    /**
     * Returns null when shipNum was never set, so the wheel then receives null text.
     */
    @Override
    public String getPickerViewText() {
        return shipNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShipNum() {
        return shipNum;
    }

    public void setShipNum(String shipNum) {
        this.shipNum = shipNum;
    }

    public Double getDeadweightTonnage() {
        return deadweightTonnage;
    }

    public void setDeadweightTonnage(Double deadweightTonnage) {
        this.deadweightTonnage = deadweightTonnage;
    }
}
