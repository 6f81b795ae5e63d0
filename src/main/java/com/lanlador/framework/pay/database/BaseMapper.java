/*
 * Empty abstract base type that UserMapper and ColumnMapper extend; it declares no members.
 */
package com.lanlador.framework.pay.database;

public abstract class BaseMapper {
}
