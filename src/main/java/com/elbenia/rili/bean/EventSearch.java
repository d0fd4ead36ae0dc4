/*
 * Describes one searchable event stored as a row in a local table through ORMLite annotations. The
 * public name constants match the field names mIsCommon, searchCount and title, so queries can
 * refer to those columns by constant instead of by literal.
 */
package com.elbenia.rili.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class EventSearch {

	/**
	 * ORMLite assigns this key when the row is created. Objects built in code keep 0 until they
	 * are stored.
	 */
	@DatabaseField(generatedId = true)
	public int autoId;

    // 常用事件字段名
    public static final String IS_COMMON_PARAM = "mIsCommon";
    // 搜索次数字段名
    public static final String SEARCH_COUNT_PARAM = "searchCount";
    // 标题字段名
    public static final String SEARCH_TITLE = "title";

	// 标题
	@DatabaseField
	public String title;
	// 事件内容
	@DatabaseField
	public String context;
    // icon路径
    @DatabaseField
	public String path;

    // 图片路径
    @DatabaseField
	public String imagePath;
    //序号
    @DatabaseField
    public int index;
    //搜索次数
    @DatabaseField
    public int searchCount;
    // 类型
    @DatabaseField
    public int type;

    // 是否是常用事件
    @DatabaseField
    public boolean mIsCommon;

    /**
     * ORMLite uses this no-argument constructor to rebuild rows read from the table.
     */
    public EventSearch() {
        // for ormlite
    }

    /**
     * The constructor leaves mIsCommon unset, so it is false until assigned, and autoId stays 0
     * until the row is inserted.
     */
    public EventSearch(int index, String title, String context, String path,String imagePath,
                       int searchCount, int type) {
        super();
        this.index = index;
        this.title = title;
        this.path = path;
        this.imagePath = imagePath;
        this.context = context;
        this.searchCount = searchCount;
        this.type = type;
    }

    @Override
    public String toString() {
        // The text shows searchCount under the label num, and it omits autoId and mIsCommon.
        return "EventSearch{" +
                "index='" + index + '\'' +
                ", title='" + title + '\'' +
                ", context='" + context + '\'' +
                ", path=" + path +
                ", imagePath=" + imagePath +
                ", num=" + searchCount +
                ", type=" + type +
                '}';
    }

}
