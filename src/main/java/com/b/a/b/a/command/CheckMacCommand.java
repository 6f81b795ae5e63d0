/*
 * Parses the JSON parameter into KeyData, which is KeyParams plus a key and a check value.
 * MultiBlockFrameBuilder builds the request, and Packet decodes the reply using seven status
 * messages.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.renvatec.Packet;
import com.google.gson.Gson;

class CheckMacCommand
  implements ApduCommand
{
  private final String[] messages;
  KeyData config;
  final MposXgdHandler owner;

  public CheckMacCommand(MposXgdHandler owner, String params)
  {
    this.owner = owner;
    this.messages = new String[] { "验证正确", "算法不支持", "密钥不存在", "其他错误", "MAC不匹配", "验证不正确", "未定义错误" };
    this.config = new Gson().fromJson(params, KeyData.class);
  }

  @Override
  public Frame getRequest()
  {
    return new MultiBlockFrameBuilder(this);
  }

  @Override
  public Decoder getResponse()
  {
    return new Packet(this.messages);
  }
}
