/*
 * Parses JSON into KeyParams and decodes replies with DualBlobResponse, like the ShortFrameBuilder
 * variant. The request here comes from LongFrameBuilder instead, which receives this command.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.google.gson.Gson;

class CalcMacNewCommand
  implements ApduCommand
{
  private final String[] messages;
  KeyParams config;
  final MposXgdHandler owner;

  public CalcMacNewCommand(MposXgdHandler owner, String params)
  {
    this.owner = owner;
    this.messages = new String[] { "成功生成", "算法不支持", "密钥不存在", "其他错误", "未定义错误" };
    this.config = new Gson().fromJson(params, KeyParams.class);
  }

  @Override
  public Frame getRequest()
  {
    return new LongFrameBuilder(this);
  }

  @Override
  public Decoder getResponse()
  {
    return new DualBlobResponse(this.messages);
  }
}
