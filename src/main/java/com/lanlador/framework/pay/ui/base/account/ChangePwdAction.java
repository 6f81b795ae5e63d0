/*
 * Selects what ChangePwdCodeTask and ChangePwdSubmitTask do with a server request.
 */
package com.lanlador.framework.pay.ui.base.account;

  public enum ChangePwdAction
  {
    ChangeLogin,
    ChangePay,
    VoiceVerify,
    GetCode;
  }
