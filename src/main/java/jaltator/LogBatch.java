/*
 * Holds one upload batch: its own header, its entries in send order, and whether the first entry
 * repeats the previous batch's last entry.
 */
package jaltator;

import java.util.ArrayList;
import java.util.List;

/**
 * 操履歴送信データクラス.
 * 
 */
public final class LogBatch {

	public final GpsLogHeader header;
	public final List<LogEntry> entries;
	public final boolean previous;
	
	public LogBatch(GpsLogHeader header, ArrayList<LogEntry> entries, boolean previousRecord) {
		this.header = header;
		this.entries = entries;
		this.previous = previousRecord;
	}
}
