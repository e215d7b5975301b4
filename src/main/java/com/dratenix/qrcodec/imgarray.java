/*
 * Holds up to 100000 run values plus a separately set count; setData takes the value, then the
 * index.
 */
package com.dratenix.qrcodec;

class imgarray{
	private int data[]=new int[100000];
	private int length=0;
	public int getData(int index) {
		return data[index];
	}
	public void setData(int data,int index) {
		this.data[index] = data;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
}
