package com.dormelin.Recordroute;

import android.content.Context;

import com.dormelin.ble.dao.route.DaoMaster;
import com.dormelin.ble.dao.route.DaoMaster.DevOpenHelper;
import com.dormelin.ble.dao.route.DaoMaster.OpenHelper;
import com.dormelin.ble.dao.route.DaoSession;
import com.dormelin.ble.dao.route.RouteInfo;
import com.dormelin.ble.dao.route.RouteInfoDao;

/**
 * 路径数据库工具类
 */
public final class RouteDatabase
{
	/**
	 * 数据库持久工具类
	 */
	private DaoMaster daoMaster;
	
	/**
	 * 数据库操作类
	 */
	private DaoSession daoSession;
	
	public RouteInfoDao routeInfoDao;
	
	private OpenHelper openHelper;
	
	/**
	 * 初始化工具类
	 * @param context 当前应用的上下文
	 * @param name 数据库名称
	 */
	public RouteDatabase(Context context, String name)
	{
		// The constructor opens a writable database, so creating this object does disk I/O and
		// throws if the database cannot be opened.
		openHelper=new DevOpenHelper(context, name, null);
		daoMaster=new DaoMaster(openHelper.getWritableDatabase());
		daoSession=daoMaster.newSession();
		routeInfoDao=daoSession.getRouteInfoDao();
		routeInfoDao.queryBuilder();
	}
	
	/**
	 * 通过id值加载路径
	 * @param id id值
	 * @return 路径信息
	 */
	public final RouteInfo load(long id)
	{
		// Returns null when no route has this id.
		return routeInfoDao.load(id);
	}
	
	/**
	 * 插入路径
	 * @param routeInfo 路径信息
	 * @return id值
	 */
	public final long insert(RouteInfo routeInfo)
	{
		return routeInfoDao.insert(routeInfo);
	}
	
	/**
	 * 插入路径。如果相同id的已存在，则直接替换
	 * @param routeInfo 路径信息
	 * @return 路径id值
	 */
	public final long insertOrReplace(RouteInfo routeInfo)
	{
		// Used when the route row may already exist. A row with the same key is overwritten
		// instead of making the insert fail.
		return routeInfoDao.insertOrReplace(routeInfo);
	}
}
