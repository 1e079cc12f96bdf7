/* Stand-in for the UC game SDK (sign-in and billing), which no registry serves. */
package cn.uc.gamesdk;

public enum UCOrientation { LANDSCAPE }
