/*
 * Turns switch changes on a CarSettingFragment into writes to the car. Each branch matches the
 * changed button against the owner's toggles by identity. It then sends either a key with 1 or 0
 * through writeValue, a code through writeExtendedValue, or a battery type through
 * uploadBatteryType. Nothing is sent until the owner's dataLoaded flag is set, so checked states
 * set while the screen is being filled are not written back.
 */
package com.dormelin.module.Cars;

import android.widget.CompoundButton;

import com.dormelin.util.AppConfig;

/**
 * 
 * 改变开关选择触发事件
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	/** Fragment **/
	private CarSettingFragment owner;

	CheckedChangeListener(CarSettingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// 数据加载完成后才写入
		if (owner.dataLoaded)
		{
			if (buttonView == owner.gpsToggle)
			{
				// 设置GPS
				if (isChecked)
				{
					// The key gets 1 when switched on and 0 when off; the light and quick function
					// branches follow the same pattern.
					owner.writeValue(AppConfig.KEY_GPS, 1);
				}
				else
				{
					owner.writeValue(AppConfig.KEY_GPS, 0);
				}
			}
			else if (buttonView == owner.lightToggle)
			{
				// 设置车灯
				if (isChecked)
				{
					owner.writeValue(AppConfig.KEY_LIGHT, 1);
				}
				else
				{
					owner.writeValue(AppConfig.KEY_LIGHT, 0);
				}
			}
			else if (buttonView == owner.lightEffectToggle)
			{
				// 设置车身灯效果
				if (isChecked)
				{
					// Light effect goes out as extended codes rather than a key: 15 when switched
					// on, 16 when off.
					CarSettingFragment.writeExtendedValue(owner, 15);
				}
				else
				{
					CarSettingFragment.writeExtendedValue(owner, 16);
				}
			}
			else if (buttonView == owner.lockToggle)
			{
				// 设置锁车
				if (isChecked)
				{
					// Lock uses extended codes 3 when switched on and 4 when off.
					CarSettingFragment.writeExtendedValue(owner, 3);
				}
				else
				{
					CarSettingFragment.writeExtendedValue(owner, 4);

				}
			}
			else if (buttonView == owner.fastFunctionToggle)
			{
				// 设置快速功能
				if (isChecked)
				{
					owner.writeValue(AppConfig.KEY_QUICK_FUNCTION, 1);
				}
				else
				{
					owner.writeValue(AppConfig.KEY_QUICK_FUNCTION, 0);
				}
			}
			else if (buttonView == owner.handleToggle)
			{
				// 设置手柄显示
				if (isChecked)
				{
					owner.writeValue(AppConfig.KEY_QUICK_FUNCTION, 1);
				}
				else
				{
					owner.writeValue(AppConfig.KEY_QUICK_FUNCTION, 0);
				}
			}
			else if (buttonView == owner.batteryTypeToggle)
			{
				if (isChecked)
				{
					// The battery type is stored through setUpdateTime, as "1" when checked and
					// "2" when not, and the upload then reads it from carData.
					owner.carData.setUpdateTime("1");
					CarSettingFragment.uploadBatteryType(owner);
				}
				else
				{
					owner.carData.setUpdateTime("2");
					CarSettingFragment.uploadBatteryType(owner);
				}
			}
			else if (buttonView == owner.handleToggle)
			{

			}
		}
	}
}
