// Stand-in for the Spotlight tutorial library (com.takusemba.spotlight), which no registry serves:
// the shapes of a target's highlight, kept as sizes only (the stand-in draws no cut-out).
package com.takusemba.spotlight.shape

interface Shape

class Circle(val radius: Float, val duration: Long = 0L) : Shape

class RoundedRectangle(val height: Float, val width: Float) : Shape
