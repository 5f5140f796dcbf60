/*
 * Wraps an OrmLite Dao with Long ids for one entity type, which is taken from the subclass's type
 * argument. Each SQLException becomes a printed stack trace plus a fallback result: an empty list,
 * null, 0 or nothing. The uniqueField form of save chains findField, querySingle and
 * createOrUpdate so that a bean updates the existing row that matches it on another column.
 */
package cn.com.zennotor.lib.core.db;

import android.content.Context;

import cn.com.zennotor.lib.core.model.RbBean;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据访问基类，实体类型取自子类声明的泛型参数
 */
public abstract class RbDao<T extends RbBean> {
    protected Dao<T, Long> dao;
    protected Context mContext;

    @SuppressWarnings("unchecked")
    public RbDao(Context context) {
        mContext = context;
        // The concrete class must extend RbDao<Entity> directly, e.g. class UserDao extends
        // RbDao<UserBean>; a raw or deeper subclass gives no type argument here and the cast
        // fails.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            dao = ORMDatabaseHelper.getHelper(context).getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 按主键新增或更新
     */
    public void save(T bean) {
        try {
            dao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按uniqueField字段的值新增或更新：已有同值记录时覆盖该记录
     */
    public void save(T bean, String uniqueField) {
        try {
            // The same name serves as the Java field read from the bean and as the column
            // searched, so the two must match.
            Field field = findField(bean.getClass(), uniqueField);
            field.setAccessible(true);
            T exist = querySingle(uniqueField, field.get(bean));
            if (exist != null) {
                // Copying the matched row's id makes createOrUpdate overwrite that row instead of
                // inserting a second row with the same value; with no match the bean keeps its own
                // id.
                bean.set_id(exist.get_id());
            }
            dao.createOrUpdate(bean);
        } catch (Exception e) {
            // Reflection failures, including an unknown field name, are caught here as well, and
            // the bean is then not saved.
            e.printStackTrace();
        }
    }

    /** 字段可声明在实体的父类中 */
    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        throw new NoSuchFieldException(name);
    }

    public List<T> query(String field, Object value) {
        List<T> list = new ArrayList<>();
        try {
            // SelectArg binds the value as a statement argument instead of writing it into the SQL
            // text.
            list = dao.queryBuilder().where().eq(field, new SelectArg(value)).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public T querySingle(String field, Object value) {
        try {
            // Returns null both when nothing matches and when the query fails.
            return dao.queryBuilder().where().eq(field, new SelectArg(value)).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param ascending true按_id升序（存入顺序），false按_id降序（最新在前）
     */
    public List<T> queryAll(boolean ascending) {
        List<T> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().orderBy("_id", ascending).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void delete(T bean) {
        try {
            dao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(List<T> beans) {
        try {
            dao.delete(beans);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(long id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void create(List<T> beans) {
        try {
            dao.create(beans);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public long count() {
        try {
            return dao.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed count reads the same as an empty table.
            return 0;
        }
    }
}
