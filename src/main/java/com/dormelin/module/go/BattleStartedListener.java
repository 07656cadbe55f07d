package com.dormelin.module.go;

/** Made when a boss battle dialog opens; it holds nothing. */
final class BattleStartedListener {
}
