/*
 * Assembles a multimedia message from attachment files and encodes it to bytes. Each addAttachment
 * call wraps one file in an m part with a numbered label and a MIME type chosen from its
 * extension, then adds it to the shared e object. encodePdu builds an n object holding the
 * recipient, the sender and that e object, and returns what an f composer produces from it.
 * Attachments must therefore be added before encodePdu.
 */
package com.landicorp.mms;

import android.content.Context;
import android.net.Uri;

import com.a.a.a.a.e;
import com.a.a.a.a.f;
import com.a.a.a.a.m;
import com.a.a.a.a.n;
import com.landicorp.log.LandiLog;

/**
 * 创建彩信Pdu，以其编码为彩信发送需要的数据
 */
class MmsPduBuilder {
	private static final String TAG = "landi_tag_mms";
    private Context context;    
	private String senderNumber;    
    private String recipientNumber;	
	private e sendRequest;
	/**
	 * Starts at 1 and increases with each addAttachment, so the first part is labelled 附件1 and the
	 * second 附件2.
	 */
	private int partIndex = 1;
      
    /**
     * 构造函数
     * @param context 上下文对象，用于支持访问ContentProvider
     * @param subject 彩信的主题
     * @param recipient 接收者的手机号码
     */
    public MmsPduBuilder(Context context, String subject, String recipient) {
    	this.context = context;
    	// The subject argument is stored as senderNumber and is later parsed as the sender address
    	// in buildHeaders.
    	this.senderNumber = subject;
    	this.recipientNumber = recipient;
    	this.sendRequest = new e();
    }
    
    /**
     * 为正在创建的彩信添加一个PDU附件
     * @param fileName 需被添加的附件的文件名
     */
    public void addAttachment(String fileName) {
    	m part = new m();
        part.a(106);
        //将附件标识为彩信的一部分
        part.b(("附件" + this.partIndex++).getBytes());
        setPartContentType(part, fileName);
        // The part refers to the file through a Uri parsed from the name; the file's bytes are not
        // read here.
        part.a(Uri.parse(fileName));
        this.sendRequest.a(part);

    }
    
    /**
     * 根据文件名来改变彩信中文件的类型
     * @param part
     * @param fileName
     */
    private void setPartContentType(m part, String fileName) {
    	//附件的MIME类型可以是：图片（GIF，JPEG，BMP），音频（WAV，WMA，MP3），视频（3GP，AVI，WMV）等。
    	String type = getFileExtension(fileName);
    	LandiLog.log(TAG,"type:" + type);
    	// Matching is case-sensitive and includes the dot. "clip.3gp" maps to video/3gpp, while
    	// "photo.JPG", "a.png" or a name with no dot falls through to image/jpeg.
    	if ( type.equals(".gif") ) {
    		//带颜色索引的静态图象, GIF
    		LandiLog.log(TAG,"setContentType: image/gif");
    		part.a("image/gif".getBytes());
    	} else if ( type.equals(".jpg") || type.equals(".jpeg")) {
    		//静态图象压缩标准，JPEG
    		LandiLog.log(TAG,"setContentType: image/jpeg");
    		part.a("image/jpeg".getBytes());
    	} else if ( type.equals(".bmp") ) {
    		//BMP
    		LandiLog.log(TAG,"setContentType: image/bmp");
    		part.a("image/bmp".getBytes());
    	} else if ( type.equals(".wav") ) {
    		//WAV
    		LandiLog.log(TAG,"setContentType: audio/x-wav");
    		part.a("audio/x-wav".getBytes());
    	} else if ( type.equals(".wma") ) {
    		//Windows Media Audio file, WMA
    		LandiLog.log(TAG,"setContentType: audio/x-ms-wma");
    		part.a("audio/x-ms-wma".getBytes());
    	} else if ( type.equals(".mp3") ) {
    		//MPEG Audio,MP3
    		LandiLog.log(TAG,"setContentType: audio/x-mpeg");
    		part.a("audio/x-mpeg".getBytes());
    	} else if ( type.equals(".wmv") ) {
    		//Windows Media Video,WMV
    		LandiLog.log(TAG,"setContentType: audio/x-ms-wmv");
    		part.a("audio/x-ms-wmv".getBytes());
    	} else if ( type.equals(".3gp") ) {
    		//3GP
    		LandiLog.log(TAG,"setContentType: video/3gpp");
    		part.a("video/3gpp".getBytes());
    	} else if ( type.equals(".avi") ) {
    		//Video for Windows, AVI
    		LandiLog.log(TAG,"setContentType: video/x-msvideo");
    		part.a("video/x-msvideo".getBytes());
    	} else {
    		//对所有其他类型文档都按image/jpeg处理
    		LandiLog.log(TAG,"no suite type;setContentType: image/jpeg");
    		part.a("image/jpeg".getBytes());
    	}
    }
    
 
    
    /**
     * 编辑PDU
     * @return PDU对应的数据
     */
    public byte[] encodePdu() {
    	f composer = 
    			new f(context,buildHeaders());
        // Headers are rebuilt on every call from the current attachments and numbers.
        return composer.a();
    }
    
    /**
     * 创建SendRequest对象
     * @return SendRequest对象
     */
    private n buildHeaders() {
    	n sendReq = new n();
    	// Only the first parsed address is used. A null or empty result leaves that header unset
    	// instead of failing.
    	com.a.a.a.a.b_2[] recipients = com.a.a.a.a.b_2.a(this.recipientNumber);
    	if (recipients != null && recipients.length > 0) {
    		sendReq.b(recipients[0]);
    	}
    	com.a.a.a.a.b_2[] senders = com.a.a.a.a.b_2.a(this.senderNumber);
    	if (senders != null && senders.length > 0) {
    		sendReq.c(senders[0]);
    	}
        sendReq.a(this.sendRequest);
        return sendReq;
    }
    
    /**
     * 获取文件后缀名
     * @param fileName 文件路径
     * @return 文件后缀名
     */
    private String getFileExtension(String fileName) {
		// Takes the text from the last dot to the end, so "/data/pic.gif" gives ".gif", while
		// "/x.d/file" gives ".d/file" and falls to the default type.
		int dot = fileName.lastIndexOf(".");
		// 没有后缀名时按未知类型处理
		if (dot < 0) {
			return "";
		}
		return fileName.substring(dot,
				fileName.length());
	}
}
