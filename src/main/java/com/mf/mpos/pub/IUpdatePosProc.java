package com.mf.mpos.pub;

import java.io.IOException;

/**
 * Source of a reader firmware image for Controler.UpdatePos, with progress reports.
 */
public interface IUpdatePosProc {
	public int totalsize() throws IOException;

	public int read(byte[] buffer, int offset, int count) throws IOException;

	public void UpdateProcess(int current, int total);
}
