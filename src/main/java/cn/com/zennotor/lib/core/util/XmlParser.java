/*
 * Maps XML elements onto objects by reflection: each element whose tag equals the target class's
 * simple name becomes one new instance, its attributes are copied into same-named primitive or
 * String fields, and the instance is appended when the element closes. parseAssetXml opens an
 * asset and passes the stream to parseXml, which walks the pull-parser events and closes the
 * stream at the end.
 */
package cn.com.zennotor.lib.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlParser {
    /**
     * Set only by the one-argument constructor, and parseAssetXml needs it.
     */
    private Context context;

    public XmlParser() {
    }

    public XmlParser(Context context) {
        this.context = context;
    }

    /**
     * 解析Assets文件夹中的xml，调用parseXml
     *
     * @param xml,assets文件下的xml文件名
     * @return 返回泛类型M的List
     */
    public <M> List<M> parseAssetXml(String xml, Class<M> cls) {
        InputStream is = null;
        try {
            is = context.getAssets().open(xml);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset could not be opened, is stays null and parseXml returns null.
        return parseXml(is, cls);
    }

    /**
     * 将xml文件解析成List集合，通过反射直接给bean的字段赋值
     *
     * @param is,需要解析XML文件的输入流
     * @param cls,泛类型
     * @return 返回泛类型M的List
     */
    public <M> List<M> parseXml(InputStream is, Class<M> cls) {
        List<M> list = null;
        if (is == null) {
            return null;
        }
        try {
            // 创建pull解析对象
            XmlPullParser parser = Xml.newPullParser();
            // 获取当前的事件
            int eventType = parser.getEventType();
            // 设置输入流使用utf-8
            parser.setInput(is, "UTF-8");
            M bean = null;

            // 如果事件不等于文档结束事件持续解析下一个元素节点
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // 获取当前xml对应的泛类型名称
                String clsName = cls.getSimpleName();
                // 获取当前元素的节点名称
                String nodeName = parser.getName();

                // Example: for a class Item with fields String name and int count, <Item name="a"
                // count="3"/> yields one Item with name "a" and count 3; all other tags are passed
                // over.
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // 开启文档，初始化集合
                        list = new ArrayList<M>();
                        break;

                    case XmlPullParser.START_TAG:
                        // 判断开始节点是否等于泛类型名称
                        if (nodeName.equals(clsName)) {
                            bean = instantiateBean(cls, parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // 判断结束点节点是否等于泛类型名称，添加到list集合
                        if (nodeName.equals(clsName)) {
                            // A self-closing tag produces both START_TAG and END_TAG, so it is
                            // added exactly once.
                            list.add(bean);
                        }
                        break;
                }
                // 获取下一个元素的事件
                eventType = parser.next();
            }
        } catch (Exception e) {
            // On a parse or reflection error, the list as built up to that point is returned.
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 返回list集合
        return list;
    }

    /**
     * 实例化不同的bean
     */
    private <M> M instantiateBean(Class<M> cls, XmlPullParser parser)
            throws IllegalAccessException, InstantiationException {
        // 获取泛类型的成员变量
        Field[] fields = cls.getDeclaredFields();
        // 实例化得到泛类型对象
        M bean = cls.newInstance();
        String attrName = null;
        Class<?> type = null;
        // cls.newInstance needs an accessible no-argument constructor, and only fields declared on
        // cls itself are scanned, not inherited ones.
        for (Field field : fields) {
            // 设置允许访问私有变量
            field.setAccessible(true);
            type = field.getType();
            attrName = field.getName();
            // 如果是基本类型或者字符串型
            if (type.isPrimitive() || type.equals(String.class)) {
                setFieldValue(bean, field, type,
                        parser.getAttributeValue(null, attrName));
            } else if (attrName.equals(parser.getName())) {
                // 字段名与当前节点同名时递归实例化，结果不赋给字段
                instantiateBean(type, parser);
            }
        }
        return bean;
    }

    /**
     * 利用反射赋值
     */
    private <M> void setFieldValue(M bean, Field field, Class<?> type,
                                   String value) {
        // A missing attribute leaves the field at its default value.
        if (value == null) {
            return;
        }
        try {
            if (type.equals(String.class)) {
                field.set(bean, value);
            } else if (!TextUtils.isEmpty(value)) {
                if (type.equals(float.class)) {
                    field.setFloat(bean, Float.parseFloat(value));
                } else if (type.equals(int.class)) {
                    field.setInt(bean, Integer.parseInt(value));
                } else if (type.equals(long.class)) {
                    field.setLong(bean, Long.parseLong(value));
                } else if (type.equals(boolean.class)) {
                    // parseBoolean gives true only for "true", ignoring case; any other text gives
                    // false.
                    field.setBoolean(bean, Boolean.parseBoolean(value));
                }
            }
        } catch (Exception e) {
            // A malformed number is printed here and the field keeps its default.
            e.printStackTrace();
        }
    }
}
