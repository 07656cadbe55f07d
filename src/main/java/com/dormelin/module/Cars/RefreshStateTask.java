/*
 * Polls the car's live values for a CarSettingFragment, choosing the queries by the car's brand.
 * When the owner's dataLock is already held, tryLock skips this pass at once instead of waiting
 * for the lock.
 */
package com.dormelin.module.Cars;

import com.dormelin.util.AppConfig;

/**
 * 
 * 定时更新车辆数据
 */
final class RefreshStateTask implements Runnable
{
	/** Fragment **/
	private CarSettingFragment owner;

	RefreshStateTask(CarSettingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{

		if (owner.dataLock.tryLock())
		{
			try
			{
				// Stays false while the queries run, and becomes true only if they all return
				// without throwing; the finally block still frees the lock.
				AppConfig.refreshFinished = false;
				// 定时查询车辆速度等实时数据
				if (!owner.carData.getBrand().equals("80"))
				{
					owner.getSpeed();
				}

				// The PWM query and the battery plus temperature queries exclude each other.
				// Series 1 and brand 30 get battery and temperature, and every other brand gets
				// PWM.
				if (!AppConfig.isSeries(owner.carData.getBrand(), "1") && !owner.carData.getBrand().equals("30"))
				{
					owner.getPwm();
				}

				if (AppConfig.isSeries(owner.carData.getBrand(), "1") || owner.carData.getBrand().equals("30"))
				{
					owner.getBattery();
					owner.getTemp();
				}
				if ("20".equals(owner.carData.getBrand()) || "21".equals(owner.carData.getBrand())
						|| AppConfig.isSeries(owner.carData.getBrand(), "5"))
				{
					owner.getVersion();
				}
				// The battery number is queried for every brand, on each pass that gets the lock.
				owner.getBatteryNumber();

				AppConfig.refreshFinished = true;
			}
			finally
			{
				owner.dataLock.unlock();
			}
		}
	}
}
