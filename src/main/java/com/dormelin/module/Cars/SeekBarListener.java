/*
 * Mirrors drags on a CarSettingFragment's seek bars into their labels while they move, and writes
 * the final value to the car when the touch ends. Each bar has its own offset or scale. The max
 * speed bar is also held at speedLimit unless speedPermissionLevel is at least 2.
 */
package com.dormelin.module.Cars;

import android.content.Intent;
import android.widget.SeekBar;

import com.dormelin.MyCars.MaxSpeedNoticeActivity;
import com.dormelin.util.AppConfig;

import java.math.BigDecimal;

/**
 * 
 * 调整速度拖动
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	/** Fragment **/
	private CarSettingFragment owner;

	SeekBarListener(CarSettingFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (seekBar == owner.speedMaxSeekBar)
		{
			// 拖动超过限速时的处理
			if (progress > CarSettingFragment.speedLimit && AppConfig.speedPermissionLevel < 2)
			{
				// 当前值大于限速
				if (progress > CarSettingFragment.speedLimit && !owner.updatePaused)
				{
					// This step runs only while updates are not paused. It pauses them, snaps the
					// bar back to speedLimit, and opens MaxSpeedNoticeActivity with request code
					// 1.
					CarSettingFragment.pauseUpdates(owner);
					// 设置当前值为限速
					owner.speedMaxSeekBar.setProgress(CarSettingFragment.speedLimit);
					owner.speedMaxText.setText(String.valueOf(progress));
					Intent intent = new Intent(owner.getActivity(), MaxSpeedNoticeActivity.class);
					owner.startActivityForResult(intent, 1);
				}
			}
			else
			{
				owner.speedMaxText.setText(String.valueOf(progress));
				// 更新状态
				if (progress <= CarSettingFragment.speedLimit && AppConfig.speedPermissionLevel >= 2)
				{
					// Moving back to or under the limit drops a raised permission level to 0 and
					// resets the version checker, so later drags past the limit are held again.
					AppConfig.speedPermissionLevel = 0;
					owner.versionChecker.reset();
				}
			}

		}
		else if (seekBar == owner.sensitivitySeekBar)
		{
			// Sensitivity shows progress plus 20, so progress 0 reads 20; the written value uses
			// the same offset.
			owner.sensitivityText.setText(String.valueOf(progress + 20));
		}
		else if (seekBar == owner.anglezSeekBar)
		{
			// The angle label is offset by 5, so progress 0 reads -5 and progress 10 reads 5.
			owner.anglezText.setText(String.valueOf(progress - 5));
		}
		else if (seekBar == owner.anglezV3SeekBar)
		{
			owner.anglezV3Text.setText(String.valueOf(progress - 3));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		if (seekBar == owner.speedMaxSeekBar)
		{
			// 根据获取数值范围大小进行缩放
			int prog = (int) (new BigDecimal(owner.speedMaxSeekBar.getProgress() / owner.speedScale).setScale(0, 4).intValue() * owner.speedDivisor);
			// The max speed is written as setting 1; sensitivity uses setting 4, and both angle
			// bars use setting 0 with the angle shifted left 16 bits.
			CarSettingFragment.writeSpeedSetting(owner, 1, prog);
		}
		else if (seekBar == owner.sensitivitySeekBar)
		{
			CarSettingFragment.writeSpeedSetting(owner, 4, owner.sensitivitySeekBar.getProgress() + 20);
		}
		else if (seekBar == owner.anglezSeekBar)
		{
			// ANGLE.Z
			CarSettingFragment.writeSpeedSetting(owner, 0, (owner.anglezSeekBar.getProgress() - 5) << 16);
		}
		else if (seekBar == owner.anglezV3SeekBar)
		{
			// ANGLE.Z
			int prog = (owner.anglezV3SeekBar.getProgress() - 3) << 16;
			// 避开正负3档的边界值
			if (prog == 196608)
			{
				// Progress 6 gives 3 << 16 = 196608, which is sent as 196607; progress 0 gives
				// -196608, which is sent as -196607.
				prog -= 1;
			}
			else if (prog == -196608)
			{
				prog += 1;
			}
			CarSettingFragment.writeSpeedSetting(owner, 0, prog);
		}
		else if (seekBar == owner.soundSeekBar)
		{
			// The volume is progress times 10, so progress 7 sends 70.
			owner.writeValue(AppConfig.KEY_VOLUME, owner.soundSeekBar.getProgress() * 10);
		}
	}
}
