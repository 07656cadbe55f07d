package com.dormelin.util;

/** 车的状态标志位 : 0--闲置; 1--驾驶; 2--校零; 3--大角度; 4--自检; 5--锁定; 6--故障; 7--搬运模式; 8--遥控模式; 9--关机; 10--POM-STOP; 11--未知状态; 12--解锁状态; */
public enum CarState {
    /**
     * Declaration order matches the numbered states 0 to 12, so ordinal() equals that number. Add
     * new states only at the end.
     */
    idle, // 0--闲置
    drive, // 1--驾驶
    zero, // 2--校零
    largeAngle, // 3--大角度
    chekc, // 4--自检
    lock, // 5--锁定
    error, // 6--故障
    carry, // 7--搬运模式
    remoteControl, // 8--遥控模式
    shutdown, // 9--关机
    pomStop, // 10--POM-STOP
    unknown, // 11--未知状态
    unlock; // 12--解锁状态
}
