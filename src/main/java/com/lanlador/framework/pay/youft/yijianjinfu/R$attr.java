package com.lanlador.framework.pay.youft.yijianjinfu;

    /**
     * Attribute IDs are not in declaration order: border_width is 0x7f010006 and border_overlay is
     * 0x7f010008, so code that indexes styleable arrays must not assume the field order here.
     */
    public final class R$attr {
    	/**
    	 * The state_ attributes take 0x7f010000 to 0x7f010005 in a contiguous run, matching their
    	 * order in this file.
    	 */
    	public static final int  state_selectable_com_lanlador_framework=0x7f010000;
    	public static final int  state_current_month_com_lanlador_framework=0x7f010001;
    	public static final int  state_today_com_lanlador_framework=0x7f010002;
    	public static final int  state_range_first_com_lanlador_framework=0x7f010003;
    	public static final int  state_range_middle_com_lanlador_framework=0x7f010004;
    	public static final int  state_range_last_com_lanlador_framework=0x7f010005; 
    	public static final int  border_overlay=0x7f010008;
    	public static final int  border_width=0x7f010006;
    	public static final int  border_color=0x7f010007;
    	public static final int  drawableFocus=0x7f010009;
    	public static final int  drawableUnFocus=0x7f01000a;
    	public static final int  drawableError=0x7f01000b; 
    }
