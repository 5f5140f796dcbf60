/*
 * Base persistable model: ORMLite stores the generated _id, reflection helpers read and write
 * fields by name on the concrete class, and toString renders the object as Gson JSON.
 */
package cn.com.zennotor.lib.core.model;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;

import java.lang.reflect.Field;

/**
 * 最基础的持久化模型
 */

public class RbBean implements Cloneable {
    /**
     * ORMLite assigns this id on insert, so a new object holds 0 until it is saved.
     */
    @DatabaseField(generatedId=true)
    private long _id;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    @Override
    public RbBean clone() {
        RbBean t = null;
        try{
            t = (RbBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return t;
    }

    public String getValue(String fieldName) {
        String v = null;
        try {
            // getDeclaredField sees only fields declared by the runtime class, so an inherited
            // field such as _id fails from a subclass and the method returns null; a null field
            // value yields the text "null".
            Field field = getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            v = String.valueOf(field.get(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    public void setValue(String fieldName, Object value) {
        try {
            Field field = getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(this, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
