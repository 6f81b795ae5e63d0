/*
 * Carries an update check result: a download URL, the final version string, flags for "is final
 * version" and "forced update", a momo string and a success flag of its own.
 */
package com.lanlador.framework.pay.model;

/**
 * 套餐版本信息
 */
public class VersionInfo extends BaseResponse {
	/**
	 * A fixed id of 1L keeps older serialized forms readable within Java's compatible-change
	 * rules.
	 */
	private static final long serialVersionUID = 1L;
	/**下载路径*/
	private String download_url;
	/**最终的版本号*/
	private String final_version;
	/**是否是最新的版本*/
	private boolean is_final_version;
	/**是否是强制升级*/
	private boolean is_enforce_update;
	/**
	 * A free string with plain setMomo and getMomo accessors.
	 */
	private String momo;
	/**是否成功*/
	private boolean isSuccess;

	/**
	 * Explicit no-argument constructor. All fields keep their defaults: null strings and false
	 * flags.
	 */
	public VersionInfo(){
	 
	}
	
	/**
	 * 设置下载路径
	 * @param downloadUrl
	 */
    public void setDownloadUrl(String downloadUrl){
    	this.download_url = downloadUrl;
    }
    
	/**
	 * Writes this class's private isSuccess field rather than the inherited public success field,
	 * and isSuccess() reads the same private field.
	 */
	@Override
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * 获取下载路径
	 * @return
	 */
	public String getDownloadUrl(){
		return download_url;
	}
	
	/**
	 * 设置最终的版本号
	 * @param finalVersion
	 */
    public void setFinalVersion(String  finalVersion){
    	this.final_version = finalVersion;
    }
    
    /**
     * 设置是否强制升级
     * @param enforceUpdate
     */
    public void setEnforceUpdate(boolean enforceUpdate){
    	this.is_enforce_update = enforceUpdate;
    }
    
    /**
     * 获取最终的版本号
     * @return
     */
    public String getFinalVersion(){ 
    	return final_version;
    }
    
	public void setMomo(String momo){
		this.momo = momo;
	}
    
    /**
     * 设置是否最终版本
     * @param isFinalVersion
     */
    public void setFinalVersionFlag(boolean isFinalVersion){
    	this.is_final_version = isFinalVersion;
    }
    
    /**
     * 判断是否是强制升级
     * @return
     */
    public boolean isEnforceUpdate(){
    	return is_enforce_update;
    }
    
    /**
     * 判断是否是最终版本
     * @return
     */
    public boolean isFinalVersion(){
    	return is_final_version;
    }
    
    public String getMomo(){
    	return momo;
    }
    
	@Override
	public boolean isSuccess() {
		return isSuccess;
	}
}
