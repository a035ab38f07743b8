package com.b.common.bean;

import java.io.Serializable;

/**
 * A row of the app's lists: the adapters pick the row layout by its item type.
 */
public abstract class BaseItemBean implements Serializable, Cloneable {

    public abstract int getItemType();
}
