/*
 * Compresses a black-and-white image to bytes and back in two stages. compresspic turns the pixels
 * into row-difference run lengths held in an imgarray, and encodepic packs those into base-15
 * nibbles. decode reverses this with decodepic and then decompresspic. Both sides must use the
 * same width and height before any call, because the runs carry no size and decompresspic always
 * returns width*height pixels.
 */
package com.dratenix.qrcodec;

//Encoder/Decoder for black-and-white images.
//The first line is stored as it is, every other line is stored as the difference
//to the line above (0 = same pixel, -1 = changed pixel). The resulting pixels are
//run-length encoded; every run length is written as base-15 digits in 4-bit nibbles,
//an 'F' nibble ends a run length and two 'F' nibbles end the data.
//Runs alternate between unchanged and changed pixels, starting with unchanged ones.

public class QRCodec {
	private int width=10;
	private int height=3;
	byte [] bytearray;
	byte [] decarr;
	/**
	 * Shared output buffer for every encode call on this instance; output longer than 5000 bytes
	 * throws ArrayIndexOutOfBoundsException, and only the first bytpos bytes are returned as a
	 * copy.
	 */
	byte [] bytearraydata=new byte[5000];

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Each stored value is a run length minus one, so an empty first run is stored as -1. Only a
	 * change closes a run, so the final run is never stored; decompresspic fills the tail instead.
	 * Example: first row 0,0,-1,-1 stores 1 at index 0, with length 1.
	 */
	private imgarray compresspic(byte[] pimgdata){
		imgarray enc=new imgarray();
		byte data;
		byte data_prev=0;
	    int encptc=-1;
	    int motion=0;
	 //Collect lines     
	      for (int i=0;i<width*height;i++){      
	        if(i<width)
	          data=pimgdata[i] ;    
	        else
	        {
	          if(pimgdata[i]==pimgdata[i-width])
	            data=0;
	          else data=-1;	            
	        }                               			      
	//pixels don't move->encode pixel counter        
	        if(data==data_prev)
	        {
            encptc++;
	        }
	        else
	        {
	          data_prev=data;
	          motion++;
	          enc.setData(encptc,motion-1);
	          encptc=0;
	        }     
	      }          
	      enc.setLength(motion);
	  	  return enc;
	}

	/**
	 * Rebuilds pixels as 0 or 255, with runs alternating from the unchanged state. In the first
	 * row, unchanged gives 0 and changed gives 255. Below it, unchanged copies the pixel above and
	 * changed flips it with XOR 0xff. A stored -1 writes nothing and only flips the state.
	 */
	private int[] decompresspic(imgarray pdata){		
	      boolean black=false;
	      int motion=0;
	      int orgdata[]=new int[width*height];
	      for(int i=0; i<pdata.getLength();i++)
	        {
	        	for(int j=0; j<pdata.getData(i)+1;j++)
	          { 
	            if(!black)
	            {
	              if(motion<width)
	                orgdata[motion] = 0;
	              else
	                orgdata[motion] = orgdata[motion-width];	            
	            } 
	            else
	            {
	              if(motion<width)
	                orgdata[motion] = 255;
	              else
	                orgdata[motion] = orgdata[motion-width]^0xff;	
	            }
	          motion++;          
	          } 
	          if(black)
	          black=false; 
	          else black=true;
	        }      
	      // The remaining pixels form the unstored final run, so they take the state reached after
	      // the last toggle.
	      for( ; motion<width*height; motion++)
	        {
	          if(!black)
	        {
	          if(motion<width)
	            orgdata[motion] = 0;
	          else
	            orgdata[motion] = orgdata[motion-width];
	        }        
	        else
	        {
	          if(motion<width)
	            orgdata[motion] = 255;
	          else
	            orgdata[motion] = orgdata[motion-width]^0xff;
	          }
	       }
	       return orgdata;          

	}

	/**
	 * Writes each run length as base-15 digits, least significant first and high nibble before
	 * low, and closes it with an F nibble. Example: length 20 gives 5, 1, F, and length 0 gives 0,
	 * F.
	 */
	private byte[] encodepic(imgarray enc){
		int bitleft=8,bytpos=0,byt=0;
	    char data;
	    for(int i=0; i<enc.getLength();i++){
	        data=(char)enc.getData(i);
	        data++;			           			// run length; 0 where the first pixel is black
	        do{
	          byt |= ((data%15)<<(bitleft-4));
	          bitleft-=4;
	          data/=15;
	          if(i>=enc.getLength())
	            break;
	          if(bitleft==0){
	            bytearraydata[bytpos]=(byte)byt;
	        	bytpos++;
	            byt=0;
	            bitleft=8; 
	          }
	          if(data==0){            
	            byt |= 15<<(bitleft-4);
	            bitleft-=4;
	            if(bitleft==0){
	              bytearraydata[bytpos]=(byte)byt;
	        	  bytpos++;
	              byt=0;
	              bitleft=8;          
	            } 
	          }      
	        }while(data!=0&&bitleft>0);
	      }
	//two 'F' nibbles mark the end of data
	      for(int j=0; j<2; j++){         
	        if(bitleft==0){
	          bytearraydata[bytpos]=(byte)byt;
	          bytpos++;
	          byt=0;
	          bitleft=8;          
	        }    
	        byt |= 15<<(bitleft-4);
	        bitleft-=4;
	      }                         
	      if(bitleft!=8){     
	        bytearraydata[bytpos]=(byte)byt;
	        bytpos++;
	      }
	  return java.util.Arrays.copyOf(bytearraydata,bytpos);
	}

	/**
	 * Rebuilds each length as the sum of digit*15^position and stores it minus one to match
	 * compresspic. Because data starts at 15, input that opens with F stops at once with no runs;
	 * encodepic produces this for an image without changes.
	 */
	private imgarray decodepic(byte[] bytes){
	      char data=15,data_prev;
	      int cnt=0,numb=0,bytpos=0;
	      char tmp=0,byteleft=0;
	      int numbcnt=0;
	      imgarray image = new imgarray();
	      do{
	        if(byteleft==0){
	          // Casting a negative byte to char sign-extends it, but the %16 after the shift keeps
	          // only the wanted nibble; byte 0xF5 yields 15, then 5.
	          tmp=(char)bytes[bytpos];
	          bytpos++;
	          byteleft=8;
	        }
	        data_prev=data;	          
	        data = (char)((tmp >>(byteleft-4))%16);	    	//extract the next 4-bit digit
	        if(data!=15){       								// if data is not 'F' -> extend number
	          numb+=(int)Math.pow(15,cnt)*data;
	          cnt++;
	          byteleft-=4;
	        }
	        else{
	          if(data_prev!=15){          						// if prev is not 'F' -> we have the counter->add to array
	            image.setData(numb-1, numbcnt);
	            numbcnt++;
	          }
	          byteleft-=4;
	          cnt=0;
	          numb=0;
	        }
	      } while(!(data==15&&data_prev==15));   				// two 'F' digits in a row -> end of data
	      image.setLength(numbcnt);
		  return image;
	}

	public byte[] encode(byte[] data){
		return encodepic(compresspic(data));
	}

	public int[] decode(byte[] bytes){
		return decompresspic(decodepic(bytes));
	}
}
