/*
 * Turns raw MotionEvents into map gestures and steps the map's flings and animations once per
 * update tick. handleTouchEvent runs a state machine kept in the view's TouchHandler. One pointer
 * moves through tap, double-tap zoom, long-press drag, scroll and fling states. Two pointers are
 * classified into tilt, scale, rotate or plain pan and then drive the map through the listener and
 * the MapController. The velocities, timestamps and anchor points stored during touches are read
 * back by advanceAnimation, which advances the flings, ticks the animation queues and reports
 * whether a frame is due; camera changes happen between lockMap and unlockMap.
 */
package app.map.view;

import traffic.regulation.TrackingMode;

import map.geometry.LocationSample;
import map.geometry.ValueHolder;

import motion.Animation2;
import motion.Animator2;
import map.camera.MapCameraController;
import app.map.touch.TouchEvent;
import geometry.Vector2;
import app.map.core.CameraMover;
import app.map.core.ListenerCallback;
import app.map.core.MapController;
import app.map.touch.TouchHandler;
import app.map.touch.TouchHandler.Gesture;
import app.map.MapRenderer;
import app.map.TileCamera;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves as the render listener whose advanceAnimation PendingUpdateTask calls from its timer
 * thread.
 */
public final class MapTouchHandler implements RenderSurface.RenderListener {
   public final MapContainerView2 mapView;

   public MapTouchHandler(MapContainerView2 mapView) {
      this.mapView = mapView;
   }

   /**
    * Returns true when the event is consumed. Unless the root layer takes the event, it first
    * updates the shared TouchHandler state and then lets the scale detector see it. The
    * GestureDetector sees it after that, and its answer is returned only for single-pointer events
    * outside the rotate and tilt states.
    */
   public final boolean handleTouchEvent(MotionEvent event) {
      MapContainerView2 view = this.mapView;
      // Layers under the root layer get the event before any map gesture; if one consumes it, no
      // gesture state changes.
      if (view.mapEngine.rootLayer.dispatchTouchEvent(event)) {
         return true;
      }
      TouchHandler touch = view.touchHandler;
      int pointerCount = event.getPointerCount();
      // Dropping from two pointers to one ends the two-finger gesture here, before the
      // single-pointer handling below sees the event.
      if (pointerCount <= 1) {
         if (touch.multiTouch && pointerCount == 1) {
            TouchHandler.TouchListener listener = touch.listener;
            if (listener != null) {
               ((MapContainerView2) listener).cancelTouchUpdate();
            }

            // Re-anchors the scroll origin on the finger still down, so the next move is measured
            // from it. A two-finger touch that never left MULTI_TAP becomes
            // AFTER_MULTI_EVENT_NONE. Any other becomes AFTER_MULTI_EVENT_DONE, which the up
            // handler later turns into a MULTI_TAP_FLING.
            touch.downPoint.set(event.getX(), event.getY());
            if (touch.state == Gesture.MULTI_TAP) {
               touch.state = Gesture.AFTER_MULTI_EVENT_NONE;
            } else {
               touch.state = Gesture.AFTER_MULTI_EVENT_DONE;
            }
         }

         touch.multiTouch = false;
      } else {
         touch.multiTouch = true;
         // a second pointer went down or up: forget the tracked pointer pair
         if (((event.getAction() & 255) == 5 || (event.getAction() & 255) == 6) && pointerCount == 2) {
            touch.pointerId0 = Integer.MIN_VALUE;
            touch.pointerId1 = Integer.MIN_VALUE;
         }

         // Re-initialises the two-finger gesture whenever either tracked pointer id changes. The
         // reset above forces this on every pointer down or up with exactly two pointers;
         // unchanged ids keep the current gesture going.
         if (touch.pointerId0 != event.getPointerId(0) || touch.pointerId1 != event.getPointerId(1)) {
            TouchHandler.TouchListener listener = touch.listener;
            if (listener != null) {
               ((MapContainerView2) listener).cancelTouchUpdate();
            }

            // A gesture already under way becomes MULTI_TAP_RESET, which later skips the
            // pan-velocity update; a fresh touch starts as MULTI_TAP. Both are classified again
            // below.
            Gesture current = touch.state;
            if (current != Gesture.NONE && current != Gesture.MULTI_TAP) {
               touch.state = Gesture.MULTI_TAP_RESET;
            } else {
               touch.state = Gesture.MULTI_TAP;
            }

            touch.startPoint0.set(event.getX(0), event.getY(0));
            touch.startPoint1.set(event.getX(1), event.getY(1));
            touch.lastPoint0.set(event.getX(0), event.getY(0));
            touch.lastPoint1.set(event.getX(1), event.getY(1));
            float spanX = touch.startPoint1.x - touch.startPoint0.x;
            float spanY = touch.startPoint1.y - touch.startPoint0.y;
            // The span and angle at touch-down are the baselines for the scale and rotate
            // thresholds. lastPoint1 equals startPoint1 here, so the angle is taken between the
            // two starting points. Example: pointers at (100, 100) and (400, 500) give a span of
            // 500.
            touch.initialSpan = (float) Math.sqrt(spanY * spanY + spanX * spanX);
            touch.initialAngle = TouchHandler.angleOf(touch.startPoint0.x, touch.startPoint0.y, touch.lastPoint1.x, touch.lastPoint1.y);
            touch.pointerId0 = event.getPointerId(0);
            touch.pointerId1 = event.getPointerId(1);
         }
      }

      // The double-tap slop also serves as the per-axis movement threshold for starting a
      // two-finger tilt below.
      float doubleTapSlop = touch.doubleTapSlop;
      if (!touch.multiTouch) {
         int ordinal = touch.state.ordinal();
         // State ordinals 9 and 10 take the double-tap branch, which removes the handler's pending
         // runnable before acting on the event.
         boolean doubleTapGesture = ordinal == 9 || ordinal == 10;
         Handler handler = touch.handler;
         Runnable pendingRunnable = touch.pendingRunnable;
         singleTouch: {
            if (doubleTapGesture) {
               handler.removeCallbacks(pendingRunnable);
               float x = event.getX();
               float y = event.getY();
               int action = event.getAction();
               // Action codes are MotionEvent's: 1 is ACTION_UP, 2 is ACTION_MOVE and 3 is
               // ACTION_CANCEL. Only moves, ups and cancels act here; a down or any other action
               // leaves the state alone.
               if (action != 1) {
                  if (action == 2) {
                     PointF lastTap = touch.lastTapPoint;
                     float dx = x - lastTap.x;
                     float dy = y - lastTap.y;
                     // A second touch held within doubleTapSlop of the last tap point on both axes
                     // stays a plain double tap. Once it passes the slop on either axis it becomes
                     // a slide, and it keeps zooming even if it comes back. Example: with a slop
                     // of 20, a move of (5, 25) starts the slide.
                     if (touch.state == Gesture.DOUBLE_TAP) {
                        if (Math.abs(dx) < doubleTapSlop && Math.abs(dy) < doubleTapSlop) {
                           break singleTouch;
                        }
                        touch.state = Gesture.DOUBLE_TAP_SLIDE;
                     }

                     // The slide zooms by the vertical distance since lastTapPoint, which is moved
                     // to the finger after each move, so each event zooms by its own step.
                     TouchHandler.TouchListener listener = touch.listener;
                     if (listener != null) {
                        ((MapContainerView2) listener).zoomBy(dy);
                     }

                     long lastMove = touch.lastTapMoveTime;
                     // -2147483648L marks an unset timestamp
                     if (lastMove != -2147483648L) {
                        // The velocity is the last step divided by the timeScale of the previous
                        // move's time. It is skipped on the first move, which only records the
                        // time.
                        float scale = TouchHandler.timeScale(lastMove);
                        touch.tapVelocity.set(dx / scale, dy / scale);
                     }

                     touch.lastTapMoveTime = System.currentTimeMillis();
                     touch.lastTapPoint.set(x, y);
                     break singleTouch;
                  }

                  if (action != 3) {
                     break singleTouch;
                  }
               }

               Gesture current = touch.state;
               // On up or cancel, a slide turns into a zoom fling with the last measured velocity
               // and zoomFlingDecay. The velocity and its timestamp are cleared so the next slide
               // starts afresh, and the state stays DOUBLE_TAP_FLING for advanceAnimation to run.
               if (current == Gesture.DOUBLE_TAP_SLIDE) {
                  touch.state = Gesture.DOUBLE_TAP_FLING;
                  PointF velocity = touch.tapVelocity;
                  touch.fling(event, velocity.x, velocity.y, touch.zoomFlingDecay);
                  touch.lastTapMoveTime = -2147483648L;
                  touch.tapVelocity.set(0.0F, 0.0F);
               } else {
                  // A double tap that never slid zooms one step, with the map locked and running
                  // animations cancelled first. In any tracking mode other than NONE, the zoom is
                  // taken with no location, whatever the tap point.
                  if (current == Gesture.DOUBLE_TAP) {
                     TouchHandler.TouchListener listener = touch.listener;
                     if (listener != null) {
                        float tapX = event.getX();
                        float tapY = event.getY();
                        MapContainerView2 target = (MapContainerView2) listener;
                        MapController controller = target.mapController;
                        controller.lockMap();
                        controller.cancelAnimations();
                        target.resetRenderState();
                        if (controller.trackingState.trackingMode != TrackingMode.NONE) {
                           controller.zoomIn(null);
                        } else {
                           // Action ordinal 0 zooms with no location, 1 zooms at the tapped point,
                           // 2 animates to the tapped point. Taps inside the sky area
                           // skip zooming for 1 and 2.
                           int actionOrdinal = target.getDoubleTapCenterPoint().ordinal();
                           if (actionOrdinal != 0) {
                              MapCameraController cameraState = controller.cameraState;
                              if (actionOrdinal != 1) {
                                 if (actionOrdinal == 2 && !controller.isInSkyRect(tapX, tapY)) {
                                    NTGeoLocation location = cameraState.camera.clientToNormalizedWorld(tapX, tapY);
                                    new PointF(tapX, tapY);
                                    // The target level rounds the zoom index up to the next whole
                                    // level, and goes one level further when the index is within a
                                    // quarter level of it. Example: index 12.5 targets 13, and
                                    // index 12.8 targets 14. The level is carried in the sample's
                                    // accuracyH field to an IN_OUT Animator2 camera move to the
                                    // tapped world point.
                                    float zoom = cameraState.toZoomIndex(cameraState.camera.getTileZoom());
                                    int level = (int) zoom;
                                    int targetLevel = zoom % 1.0F >= 0.75 ? level + 2 : level + 1;
                                    Animator2 animation = new Animator2(500L, Animator2.Easing.IN_OUT);
                                    LocationSample.Builder builder = LocationSample.builder();
                                    builder.location = new NTGeoLocation(location);
                                    builder.accuracyH = targetLevel;
                                    controller.moveCamera(builder.build(), animation, null);
                                 }
                              } else if (!controller.isInSkyRect(tapX, tapY)) {
                                 NTGeoLocation location = cameraState.camera.clientToNormalizedWorld(tapX, tapY);
                                 new PointF(tapX, tapY);
                                 controller.zoomIn(new ValueHolder(location));
                              }
                           } else {
                              controller.zoomIn(null);
                           }
                        }

                        controller.unlockMap();
                     }
                  }

                  // When no slide happened, the tap point is cleared to NO_POINT and the gesture
                  // ends in NONE, whether or not a zoom ran.
                  PointF lastTap = touch.lastTapPoint;
                  PointF noPoint = TouchHandler.NO_POINT;
                  lastTap.set(noPoint.x, noPoint.y);
                  touch.state = Gesture.NONE;
               }
            } else {
               int action = event.getAction();
               // Outside a double tap, action 0 (ACTION_DOWN) starts a fresh gesture in the final
               // else branch; moves, ups and cancels are handled first.
               if (action != 0) {
                  if (action != 1) {
                     if (action == 2) {
                        Gesture current = touch.state;
                        // During a long press, moves never scroll the map. With an update pending,
                        // that update's touch point follows the finger; otherwise the root layer
                        // receives TOUCH_DRAG at the finger.
                        if (current == Gesture.LONG_PRESS) {
                           TouchHandler.TouchListener listener = touch.listener;
                           if (listener != null) {
                              float x = event.getX();
                              float y = event.getY();
                              MapContainerView2 target = (MapContainerView2) listener;
                              MapController controller = target.mapController;
                              controller.lockMap();
                              if (target.getPendingUpdate()) {
                                 target.updateTouchPoint(x, y, false);
                              } else {
                                 TouchEvent touchEvent = new TouchEvent(new Vector2(x, y), TouchEvent.Action.TOUCH_DRAG);
                                 target.mapEngine.rootLayer.dispatchKeyEvent(touchEvent);
                              }
                              controller.unlockMap();
                              // The map's touch listener follows the long-pressed point to each new whole
                              // pixel (downPoint keeps the point last told).
                              CameraMover.ScrollGestureListener touchListener = target.getOnMapTouchListener();
                              if (touchListener != null && ((int) x != (int) touch.downPoint.x || (int) y != (int) touch.downPoint.y)) {
                                 touch.downPoint.set(x, y);
                                 touchListener.onScroll(x, y);
                              }
                           }
                           break singleTouch;
                        }

                        // After a two-finger gesture, the remaining finger's moves are swallowed,
                        // so lifting one finger does not turn into a pan; only AFTER_SCROLL
                        // scrolls here.
                        if (current == Gesture.AFTER_MULTI_EVENT_NONE || current == Gesture.AFTER_MULTI_EVENT_DONE || current == Gesture.AFTER_SCROLL) {
                           if (current == Gesture.AFTER_SCROLL) {
                              // The step is the old point minus the new one, so dragging right by
                              // 30 gives dx = -30 for scrollBy. downPoint then moves to the
                              // finger, so each move scrolls only its own step. Any scroll first
                              // cancels animations and sets tracking to NONE.
                              float dx = touch.downPoint.x - event.getX();
                              float dy = touch.downPoint.y - event.getY();
                              long lastScroll = touch.lastScrollTime;
                              if (lastScroll != -2147483648L) {
                                 float scale = TouchHandler.timeScale(lastScroll);
                                 touch.scrollVelocity.set(dx / scale, dy / scale);
                              }

                              touch.lastScrollTime = System.currentTimeMillis();
                              MapContainerView2 target = (MapContainerView2) touch.listener;
                              MapController controller = target.mapController;
                              controller.lockMap();
                              controller.cancelAnimations();
                              target.resetRenderState();
                              controller.setTrackingMode(TrackingMode.NONE, false);
                              controller.scrollBy(dx, dy);
                              controller.unlockMap();
                              touch.downPoint.set(event.getX(), event.getY());
                           }
                           break singleTouch;
                        }

                        // Nothing scrolls until the finger has moved scrollSlop from the down
                        // point. Crossing it only switches to AFTER_SCROLL, and because downPoint
                        // is kept, the first scroll step covers the whole distance from the down
                        // point. Example: with a slop of 10, a move of (6, 8) reaches exactly 10,
                        // which is enough.
                        float dx = touch.downPoint.x - event.getX();
                        float dy = touch.downPoint.y - event.getY();
                        if (Math.sqrt(dy * dy + dx * dx) >= touch.scrollSlop) {
                           touch.state = Gesture.AFTER_SCROLL;
                        }
                        break singleTouch;
                     }

                     if (action != 3) {
                        break singleTouch;
                     }
                  }

                  Gesture current = touch.state;
                  // A scroll's or a long press's end goes to the map's touch listener.
                  CameraMover.ScrollGestureListener touchListener = ((MapContainerView2) touch.listener).getOnMapTouchListener();
                  if ((current == Gesture.AFTER_SCROLL || current == Gesture.LONG_PRESS) && touchListener != null) {
                     touchListener.onScrollEnd();
                  }
                  // A scroll ends in a fling. scrollVelocity holds old-minus-new steps, so it is
                  // negated to follow the finger, and the timestamp and velocity are then cleared.
                  // AFTER_MULTI_EVENT_DONE flings the same way, but as MULTI_TAP_FLING with the
                  // velocity stored by the last two-finger move.
                  if (current == Gesture.AFTER_SCROLL) {
                     touch.state = Gesture.FLING;
                     PointF velocity = touch.scrollVelocity;
                     touch.fling(event, -velocity.x, -velocity.y, touch.flingDecay);
                     touch.lastScrollTime = -2147483648L;
                     touch.scrollVelocity.set(0.0F, 0.0F);
                  } else if (current == Gesture.AFTER_MULTI_EVENT_DONE) {
                     touch.state = Gesture.MULTI_TAP_FLING;
                     PointF velocity = touch.scrollVelocity;
                     touch.fling(event, -velocity.x, -velocity.y, touch.flingDecay);
                     touch.lastScrollTime = -2147483648L;
                     touch.scrollVelocity.set(0.0F, 0.0F);
                  } else {
                     TouchHandler.TouchListener listener = touch.listener;
                     if (listener != null && current != Gesture.NONE) {
                        ((MapContainerView2) listener).cancelTouchUpdate();
                     }
                  }
               } else {
                  // ACTION_DOWN stops any pending runnable and the running fling. With the map
                  // locked, it then drops a queued redraw and any pending update, cancels
                  // animations and hands TOUCH_DOWN to the root layer. The down point becomes the
                  // origin for the scroll-slop test.
                  handler.removeCallbacks(pendingRunnable);
                  touch.cancelFling();
                  TouchHandler.TouchListener listener = touch.listener;
                  if (listener != null) {
                     float x = event.getX();
                     float y = event.getY();
                     MapContainerView2 target = (MapContainerView2) listener;
                     MapController controller = target.mapController;
                     controller.lockMap();
                     target.handler.removeCallbacks(target.redrawRunnable);
                     if (target.getPendingUpdate()) {
                        target.setPendingUpdate(false);
                     }
                     controller.cancelAnimations();
                     target.resetRenderState();
                     TouchEvent touchEvent = new TouchEvent(new Vector2(x, y), TouchEvent.Action.TOUCH_DOWN);
                     target.mapEngine.rootLayer.dispatchKeyEvent(touchEvent);
                     controller.unlockMap();
                  }

                  touch.downPoint.set(event.getX(), event.getY());
                  touch.state = Gesture.NONE;
               }
            }
         }
      } else {
         // A two-pointer event outside state ordinals 12 to 17 restarts classification at
         // MULTI_TAP and cancels the touch update; those six ordinals keep their current state.
         switch (touch.state.ordinal()) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
               break;
            default:
               touch.state = Gesture.MULTI_TAP;
               TouchHandler.TouchListener listener = touch.listener;
               if (listener != null) {
                  ((MapContainerView2) listener).cancelTouchUpdate();
               }
               break;
         }

         float x0 = event.getX(0);
         float y0 = event.getY(0);
         float x1 = event.getX(1);
         float y1 = event.getY(1);
         Gesture state = touch.state;
         multiGesture: {
            // MULTI_TAP_SCALE, among others, lands here, so during a pinch this handler itself
            // only pans.
            if (state != Gesture.MULTI_TAP && state != Gesture.MULTI_TAP_RESET && state != Gesture.MULTI_TAP_DIRECTION
                  && state != Gesture.MULTI_TAP_TILT && state != Gesture.MULTI_TAP_DIRECTION_SCALE) {
               PointF start0 = touch.startPoint0;
               PointF start1 = touch.startPoint1;
               // The pan is the previous midpoint minus the current one. startPoint0 and
               // startPoint1 are reset to the fingers after every two-finger event, so each event
               // pans by its own step. Example: both fingers moving 10 right give panX = -10.
               float panX = (start0.x + start1.x - (x0 + x1)) / 2.0F;
               float panY = (start0.y + start1.y - (y0 + y1)) / 2.0F;
               if (touch.panEnabled) {
                  TouchHandler.TouchListener listener = touch.listener;
                  if (listener != null) {
                     ((MapContainerView2) listener).dragBy(panX, panY);
                  }
               }
            } else {
               // A fresh two-finger gesture is tested in a fixed order: tilt, then scale, then
               // rotate, and if none of them applies it just pans. Only one test can win per
               // event.
               if (state == Gesture.MULTI_TAP || state == Gesture.MULTI_TAP_RESET) {
                  int angle = TouchHandler.angleOf(x0, y0, x1, y1);
                  int halfTurnAngle = angle % 180;
                  boolean detected;
                  tiltCheck: {
                     // both fingers moving vertically together on a roughly horizontal line starts a tilt
                     if (60 <= halfTurnAngle && halfTurnAngle <= 120) {
                        PointF last0 = touch.lastPoint0;
                        float dy0 = y0 - last0.y;
                        float dy1 = y1 - touch.lastPoint1.y;
                        if (touch.tiltEnabled) {
                           // Both fingers must have moved at least the slop in the same vertical
                           // direction since they landed. lastPoint0 and lastPoint1 stay at the
                           // starting positions until a tilt begins. Example: with a slop of 20,
                           // dy values of 25 and 22 start a tilt, but 25 and -22 do not.
                           if (!(dy0 >= doubleTapSlop) || !(dy1 >= doubleTapSlop)) {
                              float negativeSlop = -doubleTapSlop;
                              if (!(dy0 <= negativeSlop) || !(dy1 <= negativeSlop)) {
                                 detected = false;
                                 break tiltCheck;
                              }
                           }

                           // Starting a tilt clears the rotate, span and pan velocities and
                           // timestamps so none of them carries into a later two-finger fling. It
                           // also makes the current finger positions the tilt baseline.
                           touch.state = Gesture.MULTI_TAP_TILT;
                           last0.set(x0, y0);
                           touch.lastPoint1.set(x1, y1);
                           touch.lastAngleTime = -2147483648L;
                           touch.angularVelocity = 0.0F;
                           touch.lastSpanTime = -2147483648L;
                           touch.spanVelocity = 0.0F;
                           touch.lastScrollTime = -2147483648L;
                           touch.scrollVelocity.set(0.0F, 0.0F);
                           detected = true;
                        } else {
                           detected = false;
                        }
                     } else {
                        detected = false;
                     }
                  }

                  float dx = x1 - x0;
                  float dy = y1 - y0;
                  float span = (float) Math.sqrt(dy * dy + dx * dx);
                  // A span change of more than scaleSlop from the touch-down span starts a scale;
                  // initialSpan is set to a large negative sentinel and the rotate velocity is
                  // cleared.
                  if (!detected && Math.abs(span - touch.initialSpan) > touch.scaleSlop) {
                     touch.initialSpan = -2.1474836E09F;
                     touch.state = Gesture.MULTI_TAP_SCALE;
                     touch.lastAngleTime = -2147483648L;
                     touch.angularVelocity = 0.0F;
                     detected = true;
                  }

                  if (!detected) {
                     int startAngle = touch.initialAngle;
                     // Rotation starts once rotation is enabled and the angle has turned at least
                     // 8 from the baseline. The baseline then moves to the current angle, so the
                     // rotate step below is zero for this event.
                     if (touch.rotateEnabled && touch.state != Gesture.MULTI_TAP_SCALE && Math.abs((double) (angle - startAngle)) >= 8.0) {
                        touch.state = Gesture.MULTI_TAP_DIRECTION;
                        touch.initialAngle = angle;
                        touch.lastSpanTime = -2147483648L;
                        touch.spanVelocity = 0.0F;
                        detected = true;
                     }
                  }

                  // No threshold has been crossed yet, so the fingers only pan while the gesture
                  // stays unclassified.
                  if (!detected) {
                     PointF start0 = touch.startPoint0;
                     PointF start1 = touch.startPoint1;
                     float panX = (start0.x + start1.x - (x0 + x1)) / 2.0F;
                     float panY = (start0.y + start1.y - (y0 + y1)) / 2.0F;
                     if (!touch.panEnabled) {
                        break multiGesture;
                     }
                     TouchHandler.TouchListener listener = touch.listener;
                     if (listener != null) {
                        ((MapContainerView2) listener).dragBy(panX, panY);
                     }
                     break multiGesture;
                  }
               }

               Gesture current = touch.state;
               if (current == Gesture.MULTI_TAP_TILT) {
                  // The tilt step is the average vertical finger move since the last applied tilt,
                  // divided by tiltSlop and negated, so upward moves give positive steps. Example:
                  // both fingers moving 20 up with a tiltSlop of 10 give (-40) / 2 / 10 * -1 = 2,
                  // which is added to the camera's tilt.
                  float tilt = (y0 + y1 - (touch.lastPoint0.y + touch.lastPoint1.y)) / 2.0F / touch.tiltSlop * -1.0F;
                  if (tilt != 0.0F) {
                     TouchHandler.TouchListener listener = touch.listener;
                     if (listener != null) {
                        MapContainerView2 target = (MapContainerView2) listener;
                        MapController controller = target.mapController;
                        controller.lockMap();
                        controller.cancelAnimations();
                        target.resetRenderState();
                        controller.setTilt(controller.cameraState.camera.getTilt() + tilt);
                        controller.unlockMap();
                     }

                     touch.lastPoint0.set(x0, y0);
                     touch.lastPoint1.set(x1, y1);
                  }
               } else if (current == Gesture.MULTI_TAP_DIRECTION || current == Gesture.MULTI_TAP_DIRECTION_SCALE) {
                  if (current == Gesture.MULTI_TAP_DIRECTION) {
                     float dx = x1 - x0;
                     float dy = y1 - y0;
                     // While rotating, a span change past scaleSlop from initialSpan, which the
                     // switch into DIRECTION left unchanged, moves on to DIRECTION_SCALE and
                     // cancels animations.
                     if (Math.abs((float) Math.sqrt(dy * dy + dx * dx) - touch.initialSpan) > touch.scaleSlop) {
                        TouchHandler.TouchListener listener = touch.listener;
                        if (listener != null) {
                           MapContainerView2 target = (MapContainerView2) listener;
                           MapController controller = target.mapController;
                           controller.lockMap();
                           controller.cancelAnimations();
                           target.resetRenderState();
                           controller.unlockMap();
                        }

                        touch.initialSpan = -2.1474836E09F;
                        touch.state = Gesture.MULTI_TAP_DIRECTION_SCALE;
                     }
                  }

                  // The rotate and rotate-plus-scale states also pan by the midpoint step, as in
                  // the plain pan case.
                  PointF start0 = touch.startPoint0;
                  PointF start1 = touch.startPoint1;
                  float sumX = x0 + x1;
                  float panX = (start0.x + start1.x - sumX) / 2.0F;
                  float sumY = y0 + y1;
                  float panY = (start0.y + start1.y - sumY) / 2.0F;
                  if (touch.panEnabled) {
                     TouchHandler.TouchListener listener = touch.listener;
                     if (listener != null) {
                        ((MapContainerView2) listener).dragBy(panX, panY);
                     }
                  }

                  int angle = TouchHandler.angleOf(x0, y0, x1, y1);
                  // Rotation is measured against initialAngle, which moves to the current angle
                  // only after a non-zero step, so each step is applied once. angularVelocity is
                  // that step over the timeScale of the last angle time, and it feeds a later
                  // MULTI_TAP_FLING. The rotation is applied at the fingers' midpoint, which is
                  // saved as focusPoint.
                  int rotation = angle - touch.initialAngle;
                  long lastAngle = touch.lastAngleTime;
                  if (lastAngle != -2147483648L) {
                     touch.angularVelocity = rotation / TouchHandler.timeScale(lastAngle);
                  }

                  touch.lastAngleTime = System.currentTimeMillis();
                  if (rotation != 0) {
                     float focusX = sumX / 2.0F;
                     float focusY = sumY / 2.0F;
                     touch.focusPoint.set(focusX, focusY);
                     TouchHandler.TouchListener listener = touch.listener;
                     if (listener != null) {
                        ((MapContainerView2) listener).rotateAt(focusX, focusY, rotation);
                     }

                     touch.initialAngle = angle;
                  }
               }
            }
         }

         // While two fingers are down, scrollVelocity tracks the midpoint step over the timeScale
         // of the previous event's time, except in MULTI_TAP_RESET and MULTI_TAP_TILT. The time
         // and both start points are then moved to this event, which keeps every pan step
         // incremental.
         if (touch.lastScrollTime != -2147483648L) {
            Gesture current = touch.state;
            if (current != Gesture.MULTI_TAP_RESET && current != Gesture.MULTI_TAP_TILT) {
               float startSumX = touch.startPoint0.x + touch.startPoint1.x;
               float firstX = event.getX(0);
               float panX = (startSumX - (event.getX(1) + firstX)) / 2.0F;
               float startSumY = touch.startPoint0.y + touch.startPoint1.y;
               float firstY = event.getY(0);
               float panY = (startSumY - (event.getY(1) + firstY)) / 2.0F;
               float scale = TouchHandler.timeScale(touch.lastScrollTime);
               touch.scrollVelocity.set(panX / scale, panY / scale);
            }
         }

         touch.lastScrollTime = System.currentTimeMillis();
         touch.startPoint0.set(event.getX(0), event.getY(0));
         touch.startPoint1.set(event.getX(1), event.getY(1));
      }

      // inProgress is read before the detector sees the event, so the event that ends a pinch is
      // still consumed here.
      ScaleGestureDetector scaleDetector = touch.scaleDetector;
      if (scaleDetector != null) {
         boolean inProgress = scaleDetector.isInProgress();
         touch.scaleDetector.onTouchEvent(event);
         // If the detector is still scaling after the second finger has gone, it is replaced by a
         // fresh detector with the TouchHandler as its listener and fed this event, so a stale
         // pinch cannot go on with one finger.
         if (!touch.multiTouch && touch.scaleDetector.isInProgress()) {
            Context context = touch.context;
            touch.scaleDetector = new ScaleGestureDetector(context, touch);
            touch.scaleDetector.onTouchEvent(event);
         }

         // A scale state, a pinch that has just ended, or a pinch still active keeps the event
         // from reaching the GestureDetector.
         if (touch.state == Gesture.MULTI_TAP_SCALE || inProgress || touch.scaleDetector.isInProgress()) {
            return true;
         }
      }

      // Single-finger events reach the GestureDetector, and its answer is returned, unless the
      // state is rotate, rotate-plus-scale or tilt; every other case counts as consumed.
      if (!touch.multiTouch) {
         Gesture current = touch.state;
         if (current != Gesture.MULTI_TAP_DIRECTION && current != Gesture.MULTI_TAP_DIRECTION_SCALE && current != Gesture.MULTI_TAP_TILT) {
            GestureDetector gestureDetector = touch.gestureDetector;
            if (gestureDetector != null) {
               return gestureDetector.onTouchEvent(event);
            }
         }
      }

      return true;
   }

   /**
    * Steps the current fling, ticks both animation queues and publishes the camera when the
    * controller flagged needsRedraw. Returns true when a frame should be drawn: either needsRedraw
    * was set, or RedrawTimerTask set inLayout since the last call.
    */
   public final boolean advanceAnimation() {
      // The whole step runs with the map locked, and the lock is released near the end, after
      // needsRedraw has been consumed.
      this.mapView.mapController.lockMap();
      MapController controller = this.mapView.mapController;
      long now = System.currentTimeMillis();
      TouchHandler touch = ((MapContainerView2) controller.mapView).touchHandler;
      Gesture state = touch.state;
      // flinging marks a fling in progress and is cleared when that fling ends.
      if (state == Gesture.FLING || state == Gesture.DOUBLE_TAP_FLING) {
         touch.flinging = true;
         float dx;
         float dy;
         // The scroller is read under its own lock. Each tick takes the distance covered since
         // lastScrollPoint, and a finished scroller gives zero.
         synchronized (touch.scroller) {
            if (!touch.scroller.isFinished()) {
               touch.scroller.computeScrollOffset();
               float currX = touch.scroller.getCurrX();
               float currY = touch.scroller.getCurrY();
               PointF lastScroll = touch.lastScrollPoint;
               dx = currX - lastScroll.x;
               dy = currY - lastScroll.y;
               lastScroll.set(currX, currY);
            } else {
               dx = 0.0F;
               dy = 0.0F;
            }
         }

         TouchHandler.TouchListener listener = touch.listener;
         if (listener != null) {
            Gesture current = touch.state;
            if (current == Gesture.FLING) {
               MapContainerView2 target = (MapContainerView2) listener;
               MapController flingController = target.mapController;
               flingController.lockMap();
               flingController.cancelAnimations();
               target.resetRenderState();
               flingController.setTrackingMode(TrackingMode.NONE, false);
               // damp downward flings by the current tilt
               if (dy > 0.0F && dy > dx) {
                  // Example: a tilt of 40 scales both axes by 0.6, so a step of (10, 30) scrolls
                  // by (-6, -18). Only steps with a positive dy that is above dx are damped.
                  float damping = (100.0F - flingController.cameraState.camera.getTilt()) / 100.0F;
                  dy *= damping;
                  dx *= damping;
               }
               flingController.scrollBy(-dx, -dy);
               flingController.unlockMap();
            } else if (current == Gesture.DOUBLE_TAP_FLING) {
               ((MapContainerView2) listener).zoomBy(dy);
            }
         }

         // When the scroller finishes, a scroll fling cancels animations and clears tracking once
         // more, and then the state returns to NONE and flinging is cleared.
         if (touch.scroller.isFinished()) {
            TouchHandler.TouchListener finishedListener = touch.listener;
            if (finishedListener != null && touch.state == Gesture.FLING) {
               MapContainerView2 target = (MapContainerView2) finishedListener;
               MapController flingController = target.mapController;
               flingController.lockMap();
               flingController.cancelAnimations();
               target.resetRenderState();
               flingController.setTrackingMode(TrackingMode.NONE, false);
               flingController.unlockMap();
            }

            touch.flinging = false;
            touch.state = Gesture.NONE;
         }
      }

      // A two-finger fling continues pan, rotation and scale together and ends only when all three
      // have died out; with flinging disabled it ends at once.
      if (touch.state == Gesture.MULTI_TAP_FLING) {
         if (!touch.flingEnabled) {
            touch.state = Gesture.NONE;
         } else {
            touch.flinging = true;
            float dx;
            float dy;
            synchronized (touch.scroller) {
               if (!touch.scroller.isFinished()) {
                  touch.scroller.computeScrollOffset();
                  float currX = touch.scroller.getCurrX();
                  float currY = touch.scroller.getCurrY();
                  PointF lastScroll = touch.lastScrollPoint;
                  // The step here is last minus current, the opposite sign to the scroll fling's
                  // step, and it goes to dragBy.
                  dx = lastScroll.x - currX;
                  dy = lastScroll.y - currY;
                  lastScroll.set(currX, currY);
               } else {
                  dx = 0.0F;
                  dy = 0.0F;
               }
            }

            int startAngle = touch.initialAngle;
            // Each tick rotates by angularVelocity / 60, truncated and normalised to [0, 360), and
            // the velocity then decays by 0.9. Example: 150 gives a step of 2, then 135 gives 2
            // again. Once the velocity is below 60 the step truncates to 0 and rotation counts as
            // done. A step of -3 becomes 357.
            int nextAngle = (int) (touch.angularVelocity / 60.0F) + startAngle;
            int rotation = nextAngle - startAngle;
            // normalize to [0, 360)
            while (rotation >= 360) {
               rotation -= 360;
            }
            while (rotation < 0) {
               rotation += 360;
            }

            touch.initialAngle = nextAngle;
            touch.angularVelocity *= 0.9F;
            boolean rotationDone = rotation == 0;

            float spanVelocity = touch.spanVelocity;
            // Shrinking span velocities step at half their magnitude and growing ones at twice, so
            // spanStep is never negative and nextSpan never falls below oldSpan. The span is also
            // kept at least scaleSlop.
            float spanStep = spanVelocity < 0.0F ? spanVelocity / -2.0F : 2.0F * spanVelocity;
            float oldSpan = touch.initialSpan;
            float nextSpan = spanStep / 60.0F + oldSpan;
            float span = touch.scaleSlop;
            if (!(nextSpan < span)) {
               span = nextSpan;
            }

            // The ratio is inverted for a negative velocity, so the scale falls below 1. Example:
            // velocity 600 on a span of 200 steps to 220, for a scale of 1.1. Velocity -120 on 200
            // steps to 201, for a scale of about 0.995, which is already within 0.01 of 1, so the
            // scale counts as done.
            float scale;
            if (spanVelocity < 0.0F) {
               scale = oldSpan / span;
            } else {
               scale = span / oldSpan;
            }

            touch.initialSpan = span;
            touch.spanVelocity = spanVelocity * 0.9F;
            boolean scaleDone = Math.abs(scale - 1.0F) < 0.01F;

            // The pan step always goes to dragBy. Rotation and scale are applied at focusPoint,
            // the midpoint saved at the last rotate step, only while they are not done.
            TouchHandler.TouchListener listener = touch.listener;
            if (listener != null) {
               ((MapContainerView2) listener).dragBy(dx, dy);
               if (!rotationDone) {
                  TouchHandler.TouchListener rotateListener = touch.listener;
                  PointF focus = touch.focusPoint;
                  float focusX = focus.x;
                  float focusY = focus.y;
                  ((MapContainerView2) rotateListener).rotateAt(focusX, focusY, rotation);
               }

               if (!scaleDone && scale > 0.0F) {
                  TouchHandler.TouchListener scaleListener = touch.listener;
                  PointF focus = touch.focusPoint;
                  float focusX = focus.x;
                  float focusY = focus.y;
                  ((MapContainerView2) scaleListener).flingAt(focusX, focusY, scale);
               }
            }

            // The fling ends only when the scroller has finished and neither rotation nor scale
            // has a step left.
            if (touch.scroller.isFinished() && rotationDone && scaleDone) {
               touch.flinging = false;
               touch.state = Gesture.NONE;
            }
         }
      }

      // Both queues are CopyOnWriteArrayLists, so iteration runs over a snapshot and removing a
      // stopped animation mid-loop is allowed. Every running animation is ticked with the same
      // now.
      CopyOnWriteArrayList<Animation2> animations = controller.animationQueue.running;
      for (Animation2 animation : animations) {
         animation.tick(now);
         if (animation.stopped) {
            animations.remove(animation);
         }
      }

      CopyOnWriteArrayList<Animation2> overlays = controller.overlayQueue.running;
      for (Animation2 animation : overlays) {
         animation.tick(now);
         if (animation.stopped) {
            overlays.remove(animation);
         }
      }

      // When the controller flagged a change, the renderer's viewport is copied from the camera.
      // The camera position is posted to the gesture listener on the controller's handler, not
      // called here under the map lock.
      boolean needsRedraw = controller.needsRedraw;
      if (needsRedraw) {
         MapRenderer renderer = controller.mapComponents;
         TileCamera camera = controller.cameraState.camera;
         renderer.viewport.copyFrom(camera);
         renderer.surfaceReady = true;
         CameraMover.RouteListener cameraListener = controller.gestureListener;
         if (cameraListener != null) {
            LocationSample position = controller.getCameraPosition();
            controller.handler.post(new ListenerCallback(cameraListener, position));
         }
      }

      controller.needsRedraw = false;
      this.mapView.mapController.unlockMap();
      // needsRedraw is cleared on every call. inLayout, set by RedrawTimerTask, forces one true
      // result even with no camera change, and it is cleared when used.
      if (!needsRedraw && !this.mapView.inLayout) {
         return false;
      } else {
         this.mapView.inLayout = false;
         return true;
      }
   }
}
